// Stand-in for the nbx permission helper library's own screen: it asks for the pending
// permissions and hands the answer back to NbxPermissionUtils. Declared in the app's manifest.
package com.nbx.permission;

import android.app.Activity;
import android.os.Bundle;

public class NbxPermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] pending = NbxPermissionUtils.getInstance().getPending();
        if (pending == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            requestPermissions(pending, NbxPermissionUtils.REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
        NbxPermissionUtils.getInstance().onResult(requestCode, permissions, grantResults);
    }
}
