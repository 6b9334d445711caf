// Stand-in for the MSA OAID SDK (com.bun.miitmdid.interfaces.IIdentifierListener): receives the ids when they are known.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
