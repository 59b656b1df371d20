#!/usr/bin/env bash
# The start: builds if needed, starts the backend stand-in (stubs/server) on a free local port, and runs
# the app under Robolectric from its launcher activity through the host driver (stubs/host), which reads
# commands, one a line, from the file given or from stdin. The stand-in stops when the driver ends.
#
#   ./start.sh [commands-file]
#   commands: click <id> | type <id> <text> | enter <id> | row <id> <n> | tap <id> <word> | back | start <Activity> [key=value ...] | screen
set -euo pipefail
commands=${1:--}
if [ "$commands" != - ]; then commands=$(realpath "$commands"); fi
cd "$(dirname "$0")"

stamp=stubs/host/target/built   # touched after a build; a newer source or pom builds again
if [ ! -f "$stamp" ] || [ -n "$(find pom.xml ./*/pom.xml stubs/*/pom.xml app/aapt.sh src stubs/*/src -newer "$stamp" -print -quit)" ]; then
    echo "building (mvn package) ..." >&2
    mvn -q -B -Dmaven.test.skip=true package >&2
    touch "$stamp"
fi

log=$(mktemp)
java -cp "stubs/server/target/stubs-server-1.0.jar:$(cat stubs/server/target/classpath.txt)" \
    com.mirivex.stubs.server.BackendServer 0 >"$log" 2>&1 &
server=$!
trap 'kill "$server" 2>/dev/null || true; rm -f "$log"' EXIT
until url=$(grep -o 'http://127\.0\.0\.1:[0-9]*' "$log"); do
    if ! kill -0 "$server" 2>/dev/null; then cat "$log" >&2; exit 1; fi
    sleep 0.1
done
# the stand-in's log (the SMS codes it sends) goes on to the terminal until it stops
tail -n +1 -f --pid="$server" "$log" | sed -u 's/^/[backend] /' &

java -Dmirivex.server="$url" -Drobolectric.usePreinstrumentedJars=false \
    -cp "stubs/host/target/classes:$(cat stubs/host/target/classpath.txt):app/target/test-config:app/target/monitor-classes" \
    com.mirivex.stubs.host.Host "$commands"
