/*
 * Supplies the AppUtils interface with device, OS and app facts, URL encoding helpers, a local IP
 * lookup and a storage permission request. Most methods read a single value from android.os.Build
 * or a Cc utility class. The permission request is asynchronous and reports through a callback.
 * The URL helpers return their input unchanged when coding fails, and ipAddress returns an empty
 * string when nothing matches or network enumeration throws.
 */
package app.script

import android.Manifest
import android.content.Context
import android.os.Build
import com.zendelio.module.common.CcLog
import com.zendelio.module.common.permission.CcPermission
import com.zendelio.module.common.permission.CcPermissionManager
import com.zendelio.module.common.utils.CcAppUtils
import com.zendelio.module.common.utils.CcDeviceUtils
import app.common.AppUtils
import kit.tuple.select
import java.io.UnsupportedEncodingException
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Collections

class DeviceInfoImpl(private val context: Context) : AppUtils {
    /**
     * Requests WRITE_EXTERNAL_STORAGE once check() runs, and passes true to the callback when it
     * is granted and false when it is denied. The denied message tells the user that storage
     * access is needed to save a screen capture.
     */
    override fun requestStoragePermission(callback: (Boolean) -> Unit) {
        CcPermission.with(context)
            .add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .setDeniedMessage("화면 캡쳐를 저장하기 위해 저장소 권한이 필요합니다.")
            .into(object : CcPermissionManager.Target {
                override fun onGranted() {
                    CcLog.d("@@@ onGranted() ")
                    callback(true)
                }

                override fun onDenied(deniedPermissions: ArrayList<String>) {
                    CcLog.d("@@@ onDenied() $deniedPermissions")
                    callback(false)
                }
            })
            .check()
    }

    override fun osVersion(): String {
        return Build.VERSION.RELEASE
    }

    override fun appVersion(): String {
        return CcAppUtils.getVersion()
    }

    override fun urlDecode(str: String): String {
        return try {
            // UTF-8 is always supported. A malformed "%" escape returns the input unchanged.
            URLDecoder.decode(str, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            str
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            str
        }
    }

    /**
     * URLEncoder produces form encoding, so a space becomes "+" rather than "%20". On failure the
     * original string is returned.
     */
    override fun urlEncode(str: String): String {
        return try {
            URLEncoder.encode(str, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            str
        }
    }

    override fun deviceId(): String {
        return CcDeviceUtils.getDeviceId()
    }

    /**
     * Gathers the addresses of all interfaces in enumeration order and returns the first
     * non-loopback address of the requested family. A host address containing a colon counts as
     * IPv6. Any exception, or no match, falls through to "".
     */
    override fun ipAddress(useIPv4: Boolean): String {
        try {
            val interfaces: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            val addresses = mutableListOf<InetAddress>()
            for (intf in interfaces) {
                addresses.addAll(Collections.list(intf.inetAddresses))
            }
            for (addr in addresses) {
                if (!addr.isLoopbackAddress) {
                    val sAddr: String = addr.hostAddress
                    val indexOf = sAddr.indexOf(":")
                    val isIPv4Addr = indexOf < 0
                    if (useIPv4) {
                        if (isIPv4Addr)
                            return addr.hostAddress
                    } else {
                        if (!isIPv4Addr) {
                            // Text from "%" onward is cut and the rest is uppercased, so
                            // "fe80::1a2b%wlan0" becomes "FE80::1A2B".
                            val delim = sAddr.indexOf("%") // drop ip6 zone suffix
                            val realAddr = select(delim < 0, sAddr, sAddr.substring(0, if (delim < 0) sAddr.length else delim)).uppercase()
                            return realAddr
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        return ""
    }

    /**
     * When full is true this returns the display build string, otherwise the build ID.
     */
    override fun getBuildId(full: Boolean): String {
        return if (full) Build.DISPLAY else Build.ID
    }

    override fun deviceModel(): String {
        return Build.MODEL
    }

    /**
     * Returns url unchanged, with no rewriting.
     */
    override fun buildUrl(url: String): String {
        return url
    }
}
