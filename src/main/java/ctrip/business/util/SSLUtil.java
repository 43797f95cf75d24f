/*
 * Handles two HTTPS certificate paths: resolving a WebView SSL error, and supplying an
 * X509TrustManager. handleWebViewSSLError continues the failed load only when told to, through a
 * reflective call to proceed. getEmptyX509TrustManager returns an anonymous manager whose three
 * methods forward to the platform's default X509 trust manager. getDefaultX509TrustManager builds
 * that default manager anew from TrustManagerFactory on every call. Each public or overridden
 * method first defers to an ASMUtils handler when one is registered for its key and index.
 */
package ctrip.business.util;

import android.webkit.SslErrorHandler;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 处理SSL证书问题；
 * @note 注意，使用这个类后，Https访问将跳过证书检测，产生的结果就是任何一个证书都可以处理HTTPS请求，这是极其危险的。所以，不能让用户无感知的去触发HTTPs跳过证书
 * 所以，尽量不要使用此类，除非你很清楚你在干什么
 */
public class SSLUtil {
    
    private final static String TAG = "SSLUtil";
    
    /**
     *当发生SSl证书错误时，是否继续处理;
     *@param handler
     *@param needContinue true继续执行处理SSL请情，一般在测试时使用；
     *          false不继续执行处理SSL情求；
     */
    public static void handleWebViewSSLError(SslErrorHandler handler, boolean needContinue){
        if (ASMUtils.getInterface("5e7797f4df2d4ff120abf5e165e5d94f", 1) != null) {
            // The boolean is passed to the handler boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("5e7797f4df2d4ff120abf5e165e5d94f", 1).accessFunc(1, new Object[]{
                                    handler, new Byte(needContinue ? (byte) 1 : (byte) 0)
                                }, null);
            return;
        }
        // When needContinue is false, nothing is called on the handler: the request is neither
        // resumed nor cancelled here.
        if (needContinue) {
            try {
                // Reflection failures, including the exception a null handler causes inside
                // invoke, are only logged, so this branch does not throw.
                Class sslHandlerClass = Class.forName("android.webkit.SslErrorHandler");
                Method proceedMethod = sslHandlerClass.getMethod("proceed");
                proceedMethod.invoke(handler);           
            } catch (Exception e) {
                LogUtil.d(TAG, "handleWebViewSSLError====="+e.getMessage());
            }           
        }
    }
    
    
    /**
     * 获取一个空的x509证书创建者检测类，实现检验任何HTTPs证书
     * 这样就可以让我们不用往客户端置入服务器端的证书；
     * @note 返回的x509TrustManager将证书链交由系统默认的信任管理器校验（包括有效期和颁发者）。
     */
    public static X509TrustManager getEmptyX509TrustManager(){
        if (ASMUtils.getInterface("5e7797f4df2d4ff120abf5e165e5d94f", 2) != null) {
            return (X509TrustManager) ASMUtils.getInterface("5e7797f4df2d4ff120abf5e165e5d94f", 2).accessFunc(2,
                                new Object[] {}, null);
        }
        X509TrustManager x509TrustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (ASMUtils.getInterface("d3513bb71d4637b17cd3b08b9f98a1a2", 1) != null) {
                    ASMUtils.getInterface("d3513bb71d4637b17cd3b08b9f98a1a2", 1).accessFunc(1, new Object[]{
                                                        chain, authType
                                                    }, this);
                    return;
                }
                // Both certificate checks delegate to the default manager. They throw
                // CertificateException when the chain is not trusted or when no default manager
                // can be obtained.
                getDefaultX509TrustManager().checkClientTrusted(chain, authType);
            }
            
            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (ASMUtils.getInterface("d3513bb71d4637b17cd3b08b9f98a1a2", 2) != null) {
                    ASMUtils.getInterface("d3513bb71d4637b17cd3b08b9f98a1a2", 2).accessFunc(2, new Object[]{
                                                        chain, authType
                                                    }, this);
                    return;
                }
                getDefaultX509TrustManager().checkServerTrusted(chain, authType);
                
            }
                
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                if (ASMUtils.getInterface("d3513bb71d4637b17cd3b08b9f98a1a2", 3) != null) {
                    return (X509Certificate[]) ASMUtils.getInterface("d3513bb71d4637b17cd3b08b9f98a1a2", 3)
                                        .accessFunc(3, new Object[]{}, this);
                }
                try {
                    // getAcceptedIssuers cannot declare CertificateException, so a failure to
                    // obtain the default manager yields an empty issuer array instead.
                    return getDefaultX509TrustManager().getAcceptedIssuers();
                } catch (CertificateException e) {
                    return new X509Certificate[0];
                }
            }
        };
        return x509TrustManager;
    }

    private static X509TrustManager getDefaultX509TrustManager() throws CertificateException {
        try {
            // A new factory is created on each call rather than cached; init with a null KeyStore
            // loads the system's default trust store.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first X509TrustManager found is returned. Any GeneralSecurityException is
            // wrapped, so callers only ever see CertificateException.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available.");
    }

}
