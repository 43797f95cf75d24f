/*
 * Screen whose only content is a FetchPkgFragment placed in its mainContent container. onCreate
 * sets the layout first so that mainContent exists, and then adds the fragment.
 */
package com.ctrip.ct.debug

import android.os.Bundle
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.devtools.pkg.FetchPkgFragment

class DebugFetchRNActivity: BaseCorpActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        if(ASMUtils.getInterface("489383dffc060a7a1ed3344e7685b17a",1)!=null){ASMUtils.getInterface("489383dffc060a7a1ed3344e7685b17a",1).accessFunc(1,arrayOf(savedInstanceState),this);return;}
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_fetch_rn_packages_layout)
        addFragment()
    }

    private fun addFragment() {
        if(ASMUtils.getInterface("489383dffc060a7a1ed3344e7685b17a",2)!=null){ASMUtils.getInterface("489383dffc060a7a1ed3344e7685b17a",2).accessFunc(2,arrayOf(),this);return;}
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.mainContent, if(supportFragmentManager.findFragmentById(R.id.mainContent)!=null) supportFragmentManager.findFragmentById(R.id.mainContent) as FetchPkgFragment else FetchPkgFragment())
            .commitAllowingStateLoss()
    }
}
