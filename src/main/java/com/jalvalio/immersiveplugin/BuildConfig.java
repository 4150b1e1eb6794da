package com.jalvalio.immersiveplugin;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
