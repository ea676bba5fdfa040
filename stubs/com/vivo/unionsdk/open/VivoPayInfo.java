/*
 * Stand-in for the channel's union SDK (see VivoUnionSDK), which can't be had here.
 */
package com.vivo.unionsdk.open;

import java.util.Map;

/** One order for the billing: its parameters and their signature. */
public class VivoPayInfo {
    private final Map<String, String> params;
    private final String vivoSignature;

    public VivoPayInfo(Map<String, String> params, String vivoSignature) {
        this.params = params;
        this.vivoSignature = vivoSignature;
    }

    public String get(String key) {
        return params.get(key);
    }

    public String getVivoSignature() {
        return vivoSignature;
    }
}
