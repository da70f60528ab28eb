// Stand-in for the nbx permission helper library: how it describes the permissions before asking.
package com.nbx.permission;

public enum NbxStyle {
    NoDesc,
    SingleDialogDesc,
    AddedDesc
}
