package com.optimizely.amplitude;

public final class BuildConfig {
}
