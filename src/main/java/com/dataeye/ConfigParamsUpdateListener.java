package com.dataeye;

/**
 * Told when an online settings update that was asked for has finished.
 */
public interface ConfigParamsUpdateListener {
    /**
     * Carries no result; read the new values afterwards through DCConfigParams.
     */
    void callback();
}
