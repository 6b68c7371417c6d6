// Stand-in for the universal API native library's Java wrapper (outside code that can't be had):
// the HTTP DNS strategy handed to a group. The stand-in resolves hosts with the system resolver,
// so the strategy carries nothing.
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

public class JAPIHttpDnsStrategy {
}
