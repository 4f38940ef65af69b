package com.linkedin.android.rumclient;

public final class BuildConfig {
}
