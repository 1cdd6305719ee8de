package app.link

import SYLELIA.ActivityStarter
import LensLogger.LogTagBuilder
import logging.Logger2
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Patterns
import android.webkit.URLUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class LinkUtil{
    companion object LinkActions{

        /**
         * Built once from a fixed prefix and name; getLogTag hands it to every log call in this
         * object.
         */
        private val tag: String = LogTagBuilder.getTag("VisionApp_CodeScan_", "QrCodeUtil")

        fun getLogTag():String {
            return tag
        }

        //最近一次解析到的应用信息
        @JvmField
        var lastAppInfo: AppInfo? = null

        //启动uri
        fun launchUrl(context: Context, urlString: String?) {
            if (urlString == null) {
                return
            }

            // The component is null when no activity handles the uri; when several apps match and
            // none is the default, it is the system resolver.
            val (intent, componentName) = resolveIntent(urlString, context)

            if (componentName == null || intent == null) {
                return
            }

            // Pinning the package sends the intent straight to the resolved app instead of letting
            // the system pick again at start time.
            intent.setPackage(componentName.packageName)
            ActivityStarter.startActivity(context, intent)
        }

        //用uri生成 intent，并解析可处理它的组件
        fun resolveIntent(
            urlString: String?,
            context: Context
        ): kotlin.Pair<Intent?, ComponentName?> {
            val intent: Intent? = buildViewIntent(urlString)
            var resolved: ComponentName? = null

            if (intent != null) {
                // resolveActivity returns null when no installed activity matches the intent.
                resolved = intent.resolveActivity(context.getPackageManager())
            }
            return kotlin.Pair(intent, resolved)
        }

        //拷贝到剪切板
        @JvmStatic
        fun copyToClipboard(context: Context, content: String) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("text", content)
            clipboard.setPrimaryClip(clipData)
        }




        @JvmStatic
        @SuppressLint("WrongConstant")
        fun getAppInfo(context: Context, url: String?): AppInfo?{

            // appLabel packageName className
            val componentName = resolveComponent(url, context)

            if(componentName!=null){
                // getApplicationInfo throws NameNotFoundException if the package is gone; that
                // propagates, and in showAppDialog it reaches the error consumer.
                val appInfo = context.packageManager.getApplicationInfo(componentName.packageName,0);
                val appLabel = context.packageManager.getApplicationLabel(appInfo).toString()

                Logger2.log(getLogTag(), "applicationLabel" + appLabel)

                val packageName = appInfo.packageName;
                val className = componentName.className;

                return AppInfo(appLabel,packageName,className)
            }

            return null
        }

        @JvmStatic
        fun openBrowser(context: Context?, url:String?, appInfo: AppInfo?){

            // Any missing argument only logs and returns, so no exception reaches the caller.
            if (context == null || TextUtils.isEmpty(url) || appInfo == null) {
                Logger2.log(getLogTag(), "openBrowser params has null")
                return;
            }

            var intent:Intent = Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // The isEmpty check above has already ruled out null, so !! cannot throw here.
            val uri: Uri = Uri.parse(url!!);// URI对象
            val normalizeUri = uri.normalizeScheme(); //将链接中的 scheme 转为小写
            intent.setData(normalizeUri);
            // The exact component from AppInfo is targeted, so no resolution happens; unlike
            // buildViewIntent, no scheme prefix is added and no NEW_TASK flag is set.
            intent.setClassName(appInfo.packageName,appInfo.className)
            ActivityStarter.startActivity(context, intent);
        }

        /**
         * Same lookup as resolveIntent, but only the component is returned.
         */
        fun resolveComponent(urlString: String?, context: Context):ComponentName?{
            val intent: Intent? = buildViewIntent(urlString)
            var componentName:ComponentName? = null;

            if (intent != null) {
                componentName = intent.resolveActivity(context.getPackageManager())
            }

            return componentName;
        }

        @JvmStatic
        fun showTitleDialog(context: Context, text:String, dialogBaseInfo:DialogBaseInfo2){

            // The emitted text is ignored; the chain just waits 100 ms and then runs showDialog on
            // the main thread. No error consumer is given.
            Observable
                .just(text)
                .delay(100,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        showDialog(context,dialogBaseInfo)
                    }
                )
        }

        @JvmStatic
        fun showAppDialog(context: Context, url:String,dialogBaseInfo:DialogBaseInfo2){

            // Because of subscribeOn, the map runs on an io thread; if no app resolves, !! throws
            // and the error consumer logs it, so no dialog appears and lastAppInfo keeps its old
            // value.
            Observable
                .just("0")
                .map(Function<String, String>{
                    val appInfo = getAppInfo(context,url)!!;
                    lastAppInfo = appInfo;

                    appInfo.appLabel
                })
                .delay(100,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {

                        // For example, a title "Open with %s" and label "Browser" become "Open
                        // with Browser"; the title is changed on the shared DialogBaseInfo2
                        // object.
                        dialogBaseInfo.title = fillAppLabel(dialogBaseInfo.title, it)
                        showDialog(context, dialogBaseInfo)
                    },
                    {
                        Logger2.log(getLogTag(), "showAppDialog no app info: " + it.message)
                    }
                )
        }

        fun fillAppLabel(srcString:String,appLabel:String):String{
            // A literal replace, not a regex, so every "%s" is replaced.
            return srcString.replace("%s",appLabel);
        }

        @JvmStatic
        fun showDialog(context: Context, dialogBaseInfo: DialogBaseInfo2){
            // The fully qualified "package:type/name" form is why the other two arguments are
            // null; getIdentifier returns 0 when the style is not found.
            val themeResId = context.resources
                .getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null)

            val dialog = AlertDialog.Builder(context, themeResId)
                .setTitle(dialogBaseInfo.title)
                .setMessage(dialogBaseInfo.message)
                .setCancelable(true)
                .setPositiveButton(dialogBaseInfo.positive, dialogBaseInfo.listenerPositive)
                .setNegativeButton(dialogBaseInfo.negative, dialogBaseInfo.listenerNegative)
                .setOnCancelListener( dialogBaseInfo.listenerCancel)
                .create()

            // A tap outside cancels the dialog, which fires listenerCancel rather than either
            // button listener.
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()

        }

        //是否设置了默认浏览器（解析结果不是系统选择器）
        @JvmStatic
        fun hasDefaultBrowser(context: Context):Boolean{
            // With no default set, resolveActivity returns the resolver, whose package is
            // "android"; any other package counts as a default, and a null result (no browser)
            // gives false.
            return buildBrowserIntent().resolveActivity(context.getPackageManager())?.let { "android" != it.getPackageName() } ?: false
        }

        fun buildBrowserIntent(): Intent {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // An "http" uri without a host is enough to match browsers' http intent filters.
            val uri = Uri.parse("http://")
            intent.setDataAndType(uri, null)
            return intent
        }

        //用可处理该链接的外部应用打开链接
        @JvmStatic
        fun openUrl(context:Context,url:String){
            // Nothing opens, and nothing is reported, when no app resolves the url.
            launchUrl(context,url)
        }

        //用uri生成浏览器intent
        fun buildViewIntent(urlString: String?): Intent {
            var urlString: String? = urlString
            if (urlString != null && !urlString.startsWith("https://") && !urlString.startsWith("http://") && !urlString.startsWith(
                    "ftp://"
                )
            ) {
                urlString = "http://$urlString"
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
            // NEW_TASK lets callers start the intent from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }


        //是否 网址
        @JvmStatic
        fun isWebUrl(url: String): Boolean {
            return Patterns.WEB_URL.matcher(url).matches() || URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(
                url
            )
        }
    }
}
