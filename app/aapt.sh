#!/usr/bin/env bash
# Runs aapt once over the app's resources and every AAR's resources: it writes R.java for com.mirivex
# and, with the same ids, for com.bridarex.library, com.aliyun.vodplayer and each AAR package (AAR
# code needs its own R at run time), plus the resource apk and test_config.properties that
# Robolectric reads.
#   aapt.sh <project root> <unpacked AARs> <R source dir> <resource out dir> <test config dir>
set -euo pipefail
root=$1 aars=$2 gen=$3 out=$4 config=$5
args=(-S "$root/src/main/res")
extra=com.bridarex.library:com.aliyun.vodplayer
for dir in "$aars"/*/; do
    case $(basename "$dir") in com.android.support.*|android.arch.*) continue ;; esac  # Glide's old support classes: code only
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        extra+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
rm -rf "$gen" && mkdir -p "$gen" "$out" "$config/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" "${args[@]}" \
    $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
cp "$root/src/main/AndroidManifest.xml" "$out/AndroidManifest.xml"
cat > "$config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$out/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.mirivex
PROPS
