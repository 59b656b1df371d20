package com.mirivex;

public final class BuildConfig {
}
