package com.obsalia.android.root;

public final class BuildConfig {
}
