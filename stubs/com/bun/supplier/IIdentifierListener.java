// Stand-in for the MSA OAID SDK 1.0.13 (reached only by reflection, by OaidHelper and OaidHelperProxy1_0_13):
// the listener InitSdk answers.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
