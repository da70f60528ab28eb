package com.zennolio.logreport;

import com.zennolio.logreport.impl.AbstractReportSDK;

/**
 * The reporter list LogReportUtils fills and forwards to; AbstractReportSDK does the fan-out.
 */
public class LogReportAdapter extends AbstractReportSDK {
}
