// Stand-in for the MSA OAID SDK 1.0.13: the ids handed to IIdentifierListener.OnSupport.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
