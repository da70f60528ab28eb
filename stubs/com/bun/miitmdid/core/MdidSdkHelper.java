// Stand-in for the MSA OAID SDK 1.0.13: OaidHelper reads sdk_date by reflection to tell the version.
package com.bun.miitmdid.core;

public class MdidSdkHelper {
    private String sdk_date = "2020011018";
}
