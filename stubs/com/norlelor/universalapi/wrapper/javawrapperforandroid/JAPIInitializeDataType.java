// Stand-in for the universal API native library's Java wrapper (outside code that can't be had):
// the request methods an API item can use.
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

public class JAPIInitializeDataType {
    public enum APIRequestType {
        APIRequestType_GET,
        APIRequestType_POST,
        APIRequestType_PUT
    }
}
