/*
 * Hosts the scan-to-pay web page: when the container builds its fragment, it installs a
 * ScanPayH5Fragment made from the launch arguments under H5Fragment.TAG.
 */
package ctrip.android.pay.qrcode.scan.web

import android.os.Bundle

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.view.h5.view.H5Container
import ctrip.android.view.h5.view.H5Fragment

//定义扫码H5需要使用的容器
class ScanPayH5Container : H5Container(){
    override fun initH5Fragment(args: Bundle?) {
        h5Fragment = ScanPayH5Fragment(args)
        CtripFragmentExchangeController.initFragment(supportFragmentManager, h5Fragment, H5Fragment.TAG)
    }
}
