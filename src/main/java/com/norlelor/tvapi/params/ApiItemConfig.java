/*
 * Mutable settings whose defaults come from field initializers. A new instance allows up to five
 * redirects and has url escaping on; every other flag is off.
 */
package com.norlelor.tvapi.params;

/**
 * Settings an api item is registered with.
 */
public class ApiItemConfig {
    public boolean bRealTimeResponse = false;
    public boolean bAllowRedirect = true;
    public int nMaxRedirects = 5;
    public boolean bUsePingback = false;
    public boolean bUrlNeedEscape = true;
    public boolean bAllResult = false;
    public boolean bPrintKeyLog = false;
}
