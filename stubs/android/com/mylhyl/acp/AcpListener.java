/*
 * Stand-in for the Acp permission library's AcpListener (no registry serves the library): told
 * that every permission was granted, or which ones were refused.
 */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
