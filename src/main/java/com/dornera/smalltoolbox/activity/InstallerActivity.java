/*
 * Takes an APK URI from the launching intent, copies the archive into app-specific external
 * storage, parses the copy with the package manager, and shows its icon, label and version; the
 * install button then hands a copy to the system viewer or installer. When installType is 1 on
 * Android R and above, the file is first looked up inside a granted document tree, either from the
 * treeUri extra or from a tree picked through request code 1001, and a second copy's URI is kept
 * in newUri for installPackage. Separately, onCreate may load one feed ad into a frame, depending
 * on privacyAccepted, the analytics channel and the first-install flag. The fields apkUri, newUri
 * and pendingUri carry state from the display methods to onClick and onActivityResult.
 */
package com.dornera.smalltoolbox.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.umeng.analytics.AnalyticsConfig;
import com.dornera.smalltoolbox.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.activity.PermissionRequestActivity;

import app.auth.AdSdkManager;

import app.common.WallPaperPrefs;

import app.util2.AdViewUtils;
import app.util2.ShareCacheHelper;
import app.util2.AdLoadHelper;
import app.util2.NativeAdRenderer;
import app.util2.PrefsHelper;

/**
 * The activity is its own click listener; onCreate registers it on the install button only.
 */
public class InstallerActivity extends PermissionRequestActivity implements View.OnClickListener{

    /**
     * Set to this in onCreate and used for toasts and FileProvider calls, so it must be set before
     * any display method runs.
     */
    public Context activityContext;
    public Button installButton;
    public ImageView appIcon;
    public TextView appName, appVersion;
    public SharedPreferences prefs;
    public Handler mainHandler;
    /**
     * Set by handleTreeUri for file URIs; onActivityResult matches listed documents against its
     * path and uses its last segment in the temp-file name.
     */
    public Uri pendingUri;
    /**
     * Read from the "type" extra; 1 selects tree-based handling in onCreate and the install intent
     * in onClick on R and above, any other value the viewer path.
     */
    public int installType = 0;

    /**
     * Provider URI of the cached copy, set only after that copy parses; onClick opens it in the
     * viewer.
     */
    public Uri apkUri;
    /**
     * URI of the second copy made by copyDocumentToShare; onClick installs it when installType is
     * 1 on R and above.
     */
    public Uri newUri;
    /**
     * Parsed from the "treeUri" extra in onCreate; copyFromTree lists this directory.
     */
    public Uri treeUri;
    public FrameLayout adContainer;



    /**
     * Ad slot id read from a string resource in onCreate, before any call to loadFeedAd.
     */
    public String codeId;
    /**
     * First ad of the latest load; renderFeedAd displays it and onDestroy releases it.
     */
    public TTFeedAd feedAd;
    public TTAdNative.FeedAdListener feedAdListener;
    public MediationExpressRenderListener expressRenderListener;
    public TTNativeAd.AdInteractionListener adInteractionListener;
    /**
     * Daily counter loaded from PrefsHelper; onCreate resets it and the stored value to 0 once
     * more than a day has passed.
     */
    public int adShowCount;

    /**
     * Filled from WallPaperPrefs.isMember; when true, onCreate shows no loading overlay and loads
     * no ad.
     */
    public Boolean privacyAccepted = false ;
    public boolean firstInstall;

    /**
     * Handles only content URIs: it copies the source with copyToCache, parses the copy, shows its
     * details and stores the copy's URI in apkUri. A file-scheme URI leaves the views and apkUri
     * untouched.
     */
    @SuppressLint("ShowToast")
    public final void showApkInfo(Uri uri) {
        String filePath = null;
        if (uri.getScheme().equals("file")) {
            // nothing to do for file URIs
        } else if (uri.getScheme().equals("content")) {
            Uri cacheUri = copyToCache(uri);  // 复制一份本地
            // The archive path is the external files root followed by the provider URI's path.
            filePath = String.valueOf(getExternalFilesDir(""));
            if(cacheUri != null){
                filePath += cacheUri.getPath();
            }
            else {
                // A failed copy leaves filePath as just the root, so the parse below also fails
                // and error 2 follows this error 1.
                Toast.makeText(activityContext, "解析包出问题1", Toast.LENGTH_LONG).show();
                Log.e("解析包出问题","1");
            }

            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo == null) {
                Toast.makeText(activityContext, "解析包出问题2", Toast.LENGTH_LONG).show();
                appVersion.setText("解析包出问题");
                Log.e("解析包出问题","2");
                return;
            }
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Pointing both source paths at the archive lets the package manager load the icon and
            // label from the uninstalled file.
            applicationInfo.sourceDir = filePath;
            applicationInfo.publicSourceDir = filePath;
            Drawable icon = packageManager.getApplicationIcon(applicationInfo);
            String appName = packageManager.getApplicationLabel(applicationInfo).toString();
            appIcon.setImageDrawable(icon);
            this.appName.setText(appName);
            this.appVersion.setText(getString(R.string.version) + packageInfo.versionName);
            // Assigned only after a successful parse, so when parsing fails onClick has no URI to
            // open.
            apkUri = cacheUri;
        }
    }

    /**
     * Streams the whole source into a new temp file in the share directory and returns a
     * FileProvider URI for it, or null on IOException; the finally block closes both streams on
     * every return path.
     */
    public final Uri copyToCache(Uri uri) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = getContentResolver().openInputStream(uri);

            // Despite its name this is a directory under the app's external files root;
            // createShareFile, copyDocumentToShare and onActivityResult write into the same
            // directory.
            File externalFilesDir = getExternalFilesDir("share_apk.apk");
            // createTempFile inserts random digits before ".apk", so repeated copies of the same
            // source never overwrite each other. The "apk_" prefix keeps a short last path segment
            // such as a media id "12" from making it throw IllegalArgumentException.
            File file = File.createTempFile("apk_" + uri.getLastPathSegment(), ".apk", externalFilesDir);
            Log.e("xxxxx",file.getAbsolutePath());
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            // Reads 8 KB at a time until read returns -1 at end of stream.
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // getUriForFile throws IllegalArgumentException if the provider's configured paths do
            // not cover this directory.
            return FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file);

        } catch (IOException e) {
            e.printStackTrace();
            return null;

        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the source into the share directory under its display name with a "share_" prefix,
     * so a source already in that directory is not opened for writing, and returns the new file's
     * URI. It returns null when the source is missing, the file cannot be created, or an
     * IOException occurs.
     */
    public final Uri copyDocumentToShare(Uri sourceUri) {
        // 从原始URI获取DocumentFile对象
        try {
            DocumentFile sourceFile = DocumentFile.fromSingleUri(this, sourceUri);

            // 复制文件
            if (sourceFile != null && sourceFile.exists()) {
                // The destination name is the source name with "share_" in front, so a source
                // named "apk_123.apk" is written as "share_apk_123.apk" next to it.
                DocumentFile destinationFile = DocumentFile.fromFile(getExternalFilesDir("share_apk.apk"))
                        .createFile("", "share_" + sourceFile.getName());

                if (destinationFile != null) {
                    try (InputStream in = getContentResolver().openInputStream(sourceUri);
                         OutputStream out = getContentResolver().openOutputStream(destinationFile.getUri())) {
                        byte[] buffer = new byte[8192];
                        int read;
                        // The loop stops at the first read that returns 0 or less;
                        // try-with-resources closes both streams, and an IOException reaches the
                        // outer catch, which returns null.
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    }

                    // 返回转换后的目标URI
                    return destinationFile.getUri();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Finds the file in the granted directory treeUri whose URI path equals fileUri's path. It
     * copies that file to a fresh temp file, shows its icon, label and version, and stores a
     * further copy's URI in newUri. It does nothing if treeUri is null, the directory is
     * unreadable, or no file matches.
     */
    public final void copyFromTree(Uri treeUri,Uri fileUri) {
        // Shares its copy, parse and display steps with onActivityResult; this version lists the
        // directory passed in, reports error text without a number, and logs newUri.
        DocumentFile sourceFile  = null;
        InputStream in = null;
        OutputStream out = null;
        File file = null;
        if(treeUri!=null) {
            Log.e("treeUri", String.valueOf(treeUri));
            DocumentFile pickedDir = DocumentFile.fromTreeUri(this, treeUri);
            Log.e("pickedDir", String.valueOf(pickedDir));
            if (pickedDir != null && pickedDir.exists() && pickedDir.isDirectory()) {
                DocumentFile[] files = pickedDir.listFiles();
                for (DocumentFile documentFile : files) {
                    String fileName = documentFile.getName();
                    Log.e("DocumentFile",fileName);
                    // Matching compares the two URI paths as exact strings; if several documents
                    // match, the last one listed wins.
                    if(documentFile.isFile()&&documentFile.getUri().getPath().equals(fileUri.getPath()))
                    {
                        sourceFile = documentFile;
                    }
                }
                if(sourceFile!=null && sourceFile.exists() && sourceFile.canRead()) {
                    // 复制文件
                    try {
                        in = getContentResolver().openInputStream(sourceFile.getUri());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The temp file is named after fileUri's last path segment with
                    // createTempFile's random digits before ".apk".
                    file = createShareFile(fileUri);
                    try {
                        // Throwing into its own catch sends a null file through the same cleanup
                        // as a failed open, which closes the input stream before returning.
                        if (file == null) throw new FileNotFoundException("share file not created");
                        out = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        try {
                            in.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        return;
                    }
                    byte[] buffer = new byte[8192];
                    int read = 0;
                    // A failed read ends the copy; the partial file then fails to parse.
                    while (true) {
                        try {
                            if (!((read = in.read(buffer)) > 0)) break;
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }
                        try {
                            // A failed write is logged and the loop moves on to the next chunk.
                            out.write(buffer, 0, read);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Uri shareUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file);

                    if (shareUri != null) {
                        // The archive path is built as in showApkInfo: the external files root
                        // followed by the provider URI's path.
                        String shareFilePath = getExternalFilesDir("") + shareUri.getPath();

                        PackageManager packageManager = getPackageManager();

                        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(shareFilePath, PackageManager.GET_ACTIVITIES);
                        if (packageInfo == null) {
                            Toast.makeText(activityContext, "解析包出问题", Toast.LENGTH_LONG).show();
                            appVersion.setText("解析包出问题");
                            return;
                        }
                        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        applicationInfo.sourceDir = shareFilePath;
                        applicationInfo.publicSourceDir = shareFilePath;
                        Drawable icon = packageManager.getApplicationIcon(applicationInfo);
                        String appName = packageManager.getApplicationLabel(applicationInfo).toString();
                        appIcon.setImageDrawable(icon);
                        this.appName.setText(appName);
                        this.appVersion.setText(getString(R.string.version) + packageInfo.versionName);
                        // The second copy is made only while the first one still exists, and its
                        // URI is what onClick installs.
                        DocumentFile destinationFile = DocumentFile.fromSingleUri(this, shareUri);
                        if (destinationFile != null && destinationFile.exists()) {
                            newUri = copyDocumentToShare(shareUri);
                            Log.e("newUri",String.valueOf(newUri));
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns the channel name from the analytics configuration; onCreate compares it with one
     * channel value to decide when ads may load.
     */
    public String getChannel(Context context) {
        return AnalyticsConfig.getChannel(context);
    }
    /**
     * Returns null when the temp file cannot be created. The prefix is the same as
     * copyToCache's.
     */
    public final File createShareFile(Uri sourceUri) {
        File file;
        // The same share directory as copyToCache, so every temp copy lands in one place.
        File externalFilesDir = getExternalFilesDir("share_apk.apk");
        try {
            file = File.createTempFile("apk_" + sourceUri.getLastPathSegment(), ".apk", externalFilesDir);
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * Resolves content URIs through the DATA column of a content-resolver query and file URIs
     * through their path; a null URI, any other scheme, a null cursor or a null DATA value give
     * null.
     */
    public final File uriToFile(Uri uri) {
        File file = null;
        if (uri == null) return file;
        if (uri.getScheme() != null && uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider exposes
                // no DATA column.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                String imagePath = cursor.getString(columnIndex);
                cursor.close();
                if (imagePath != null) {
                    file = new File(imagePath);
                }
            }
        } else if (uri.getScheme() != null && uri.getScheme().equals("file")) {
            // The path is used as is, with no check that the file exists.
            file = new File(uri.getPath());
        }
        return file;
    }

    /**
     * Builds the three ad callbacks: the load listener keeps the first ad and renders it, the
     * express listener puts the rendered view in the frame, and the interaction listener only
     * logs. loadFeedAd calls this before each load, so every load gets new listener instances.
     */
    public final void initListeners() {
        feedAdListener = new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.d("TMe_Demo", "feed load fail, errCode: " + errCode + ", errMsg: " + errMsg);
                // The loading overlay shown in onCreate is hidden on failure here and also on
                // success below.
                AdLoadHelper.hideLoading();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                AdLoadHelper.hideLoading();
                if (ads == null || ads.size() <= 0) {
                    Log.d("TMe_Demo", "feed load success, but list is null");
                    return;
                }
                Log.d("TMe_Demo", "feed load success");
                // The request asks for one ad, so only the first entry is used.
                feedAd = ads.get(0);
                renderFeedAd();
            }
        };

        expressRenderListener = new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int errCode) {
                Log.d("TMe_Demo", "feed express render fail, errCode: " + errCode + ", errMsg: " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean mediationRender) {
                Log.d("TMe_Demo", "feed express render success");
                if (feedAd != null) {
                    View adView = feedAd.getAdView();
                    // A view that still has a parent cannot be added to another container, so it
                    // is detached first and the frame is cleared to hold one ad.
                    AdViewUtils.removeFromParent(adView);
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            }

            @Override
            public void onAdShow() {
                Log.d("TMe_Demo", "feed express show");
            }

            @Override
            public void onAdClick() {
                Log.d("TMe_Demo", "feed express click");
            }
        };

        adInteractionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("TMe_Demo", "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d("TMe_Demo", "feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d("TMe_Demo", "feed show");
            }
        };
    }
    /**
     * Only forwards to openApkViewer, which handles a null URI.
     */
    public final void viewApkUri(Uri uri) {
        openApkViewer(uri);
    }
    /**
     * On R and above the URI is turned into a File and wrapped again with the app's FileProvider;
     * if uriToFile yields null, nothing starts. Below R the URI is passed on unchanged. Both
     * intents grant read access to the receiver.
     */
    public final void installPackage(Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // newUri comes from copyDocumentToShare on a file-backed directory, which gives a
            // file-scheme URI, so uriToFile takes its file branch.
            File file = uriToFile(uri);
            if (file != null) {
                Uri providerUri = FileProvider.getUriForFile(activityContext, getString(R.string.file_provider_authority), file);
                Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                installIntent.setData(providerUri);
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(installIntent);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }

    /**
     * Sends the archive to any handler of the package-archive MIME type with read permission and
     * closes this activity once the handler starts. A null URI shows error 4.
     */
    public final void openApkViewer(Uri apkUri){
        if (apkUri == null) {
            Toast.makeText(activityContext, "解析包出问题4", Toast.LENGTH_LONG).show();
            Log.e("解析包出问题","4");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent apkIntent = new Intent(Intent.ACTION_VIEW);
            apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            apkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // From Q on, a failed start is caught and logged and the activity stays open; the
            // branch below Q lets the exception propagate.
            try {
                startActivity(apkIntent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent apkIntent = new Intent(Intent.ACTION_VIEW);
            apkIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            apkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(apkIntent);
            finish();
        }
    }
    /**
     * Unlike showApkInfo, copies a URI of any scheme before parsing, then shows the details and
     * stores apkUri only if the parse succeeds.
     */
    public final void showPendingApkInfo(Uri uri) {
        String filePath = null;
        Log.e("installer",String.valueOf(uri));
        if (uri.getScheme().equals("file")) {
            // file URIs are copied the same way as other URIs
        }
        Uri cacheUri = copyToCache(uri);  // 复制一份本地
        // A failed copy leaves just the root, which fails to parse and shows error 3.
        filePath = getExternalFilesDir("") + (cacheUri == null ? "" : cacheUri.getPath());
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo == null) {
            Toast.makeText(activityContext, "解析包出问题3", Toast.LENGTH_LONG).show();
            appVersion.setText("解析包出问题");
            Log.e("解析包出问题","3");
            return;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        applicationInfo.sourceDir = filePath;
        applicationInfo.publicSourceDir = filePath;
        Drawable icon = packageManager.getApplicationIcon(applicationInfo);
        String appName = packageManager.getApplicationLabel(applicationInfo).toString();
        appIcon.setImageDrawable(icon);
        this.appName.setText(appName);
        this.appVersion.setText(getString(R.string.version) + packageInfo.versionName);
        apkUri = cacheUri;
    }
    /**
     * Requests one feed ad for codeId, sized to the screen width and to AdViewUtils.dpToPx of 340
     * in height; the result arrives in feedAdListener.
     */
    public final void loadFeedAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(AdViewUtils.getScreenWidth(this), AdViewUtils.dpToPx(this, 340))
                .setAdCount(1)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        // The listeners must exist before the load call, since loadFeedAd receives feedAdListener
        // by value.
        initListeners();
        adNative.loadFeedAd(adSlot, feedAdListener);
    }
    /**
     * On R and above, a file URI is remembered in pendingUri and copied out of the granted tree.
     * Any other scheme is parsed in place under the external files root and copied a second time
     * for install. A null URI or scheme shows error 7.
     */
    public final void handleTreeUri(Uri uri) {
        if(uri != null && uri.getScheme() != null){
            if ("file".equals(uri.getScheme()) &&Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pendingUri = uri;
                copyFromTree(this.treeUri,uri);
            } else {
                    String filePath = getExternalFilesDir("") + uri.getPath();
                    PackageManager packageManager = getPackageManager();
                    // The path is parsed only if it stays inside the external files root after
                    // canonicalisation; a URI path such as "/../../x.apk" resolves outside it,
                    // leaves packageInfo null and shows error 8.
                    PackageInfo packageInfo = isInFilesDir(filePath)
                            ? packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES)
                            : null;
                    if (packageInfo == null) {
                        Toast.makeText(activityContext, "解析包出问题8", Toast.LENGTH_LONG).show();
                        appVersion.setText("解析包出问题");
                        Log.e("解析包出问题","8");
                        return;
                    }
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    applicationInfo.sourceDir = filePath;
                    applicationInfo.publicSourceDir = filePath;
                    Drawable icon = packageManager.getApplicationIcon(applicationInfo);
                    String appName = packageManager.getApplicationLabel(applicationInfo).toString();
                    appIcon.setImageDrawable(icon);
                    this.appName.setText(appName);
                    this.appVersion.setText(getString(R.string.version) + packageInfo.versionName);
                    // The second copy feeds newUri, which onClick installs.
                    DocumentFile destinationFile = DocumentFile.fromSingleUri(this, uri);
                    if (destinationFile != null && destinationFile.exists()) {
                        newUri = copyDocumentToShare(uri);
                    }
            }
        } else {
            Toast.makeText(activityContext, "解析包出问题7", Toast.LENGTH_LONG).show();
            Log.e("解析包出问题","7");
        }
    }

    /**
     * Resolves both paths to canonical form, which removes ".." segments and resolves symbolic
     * links, and checks containment; it returns false when the root is unavailable, the path is
     * null, or canonicalisation throws.
     */
    private boolean isInFilesDir(String path) {
        File baseDir = getExternalFilesDir("");
        if (baseDir == null || path == null) {
            return false;
        }
        try {
            String base = baseDir.getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is required so the root itself and similarly named siblings fail: with
            // root /s/files, /s/files/a.apk passes, while /s/files and /s/files2/a.apk do not.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parses the "yyyy-MM-dd" string as midnight of that day in the default time zone and returns
     * true once the current time is later, so any moment after that midnight counts as past.
     */
    public final boolean isPastDate(String str){
        Date nowTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowTime.after(date);
    }
    /**
     * Express ads are rendered asynchronously and reach the frame in onRenderSuccess; other ads
     * are built at once by NativeAdRenderer and added here. An ad with no mediation manager is not
     * shown.
     */
    public final void renderFeedAd() {
        if (feedAd == null) return;
        MediationNativeManager mediationManager = feedAd.getMediationManager();
        if (mediationManager != null) {

            if (mediationManager.isExpress() ) {
                feedAd.setExpressRenderListener(expressRenderListener);
                feedAd.render();
            } else {
                View adView = NativeAdRenderer.getFeedAdView(feedAd, this, null, adInteractionListener);
                if (adView != null) {
                    AdViewUtils.removeFromParent(adView);
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            }
        }
    }
    /**
     * Handles the result of a tree pick with request code 1001. It looks in the picked directory
     * for the document whose URI path equals pendingUri's path, then copies, parses, shows and
     * copies it again as copyFromTree does, reporting a failed parse as error 5.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            Uri treeUri = data.getData();
            DocumentFile pickedDir = null;
            InputStream in = null;
            OutputStream out = null;
            DocumentFile sourceFile  = null;
            if (treeUri != null) {
                pickedDir = DocumentFile.fromTreeUri(this, treeUri);
                if (pickedDir != null && pickedDir.exists() && pickedDir.isDirectory()) {
                    DocumentFile[] files = pickedDir.listFiles();
                    for (DocumentFile documentFile : files) {
                        String fileName = documentFile.getName();
                        Log.e("DocumentFile",fileName);
                        if(documentFile.isFile())
                        {
                            // A null document URI, path or pendingUri skips the entry, so if
                            // pendingUri was never set nothing matches and the method ends without
                            // effect.
                            if(documentFile.getUri()!=null && documentFile.getUri().getPath()!=null && pendingUri!=null)
                                if(documentFile.getUri().getPath().equals(pendingUri.getPath()))
                                    sourceFile = documentFile;
                        }
                    }
                }
            }
            if(sourceFile!=null && sourceFile.exists() && sourceFile.canRead()) {
                // 复制文件
                try {
                    in = getContentResolver().openInputStream(sourceFile.getUri());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                File file  = null;
                File externalFilesDir = getExternalFilesDir("share_apk.apk");
                try {
                    // Same prefix as copyToCache.
                    file = File.createTempFile("apk_" + pendingUri.getLastPathSegment(), ".apk", externalFilesDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (file == null) throw new FileNotFoundException("temp file not created");
                    out = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    try {
                        in.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    return;
                }
                byte[] buffer = new byte[8192];
                int read = 0;
                // A failed read ends the copy; the partial file then fails to parse.
                while (true) {
                    try {
                        if (!((read = in.read(buffer)) > 0)) break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    try {
                        out.write(buffer, 0, read);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Same path derivation as copyFromTree: the external files root followed by the
                // provider URI's path.
                Uri shareUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file);

                if (shareUri != null) {
                    String shareFilePath = getExternalFilesDir("") + shareUri.getPath();

                    PackageManager packageManager = getPackageManager();

                    PackageInfo packageInfo = packageManager.getPackageArchiveInfo(shareFilePath, PackageManager.GET_ACTIVITIES);
                    if (packageInfo == null) {
                        Toast.makeText(activityContext, "解析包出问题5", Toast.LENGTH_LONG).show();
                        appVersion.setText("解析包出问题");
                        Log.e("解析包出问题","5");
                        return;
                    }
                        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        applicationInfo.sourceDir = shareFilePath;
                        applicationInfo.publicSourceDir = shareFilePath;
                        Drawable icon = packageManager.getApplicationIcon(applicationInfo);
                        String appName = packageManager.getApplicationLabel(applicationInfo).toString();
                        appIcon.setImageDrawable(icon);
                        this.appName.setText(appName);
                        this.appVersion.setText(getString(R.string.version) + packageInfo.versionName);
                        DocumentFile destinationFile = DocumentFile.fromSingleUri(this, shareUri);
                        if (destinationFile != null && destinationFile.exists()) {
                            newUri = copyDocumentToShare(shareUri);
                        }
                    }
                }
            }
    }

    /**
     * With installType 1 on R and above, the click needs newUri and shows error 6 without it;
     * otherwise it opens apkUri in the viewer, and does nothing when apkUri is null.
     */
    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && installType==1) {
            if (newUri == null) {
                Toast.makeText(activityContext, "解析包出问题6", Toast.LENGTH_LONG).show();
                Log.e("解析包出问题","6");
                return;
            }
            installPackage(newUri);
        } else if (apkUri != null) {
            viewApkUri(apkUri);
        }
    }
    /**
     * Views and context are set up before the intent is read, because every display method below
     * writes to appIcon, appName and appVersion. An intent with no data closes the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installer);
        activityContext = this;
        Log.e("qwer","onCreate");
        // Hands the share directory used by the copy methods to ShareCacheHelper.
        ShareCacheHelper.init(getExternalFilesDir("share_apk.apk"));
        prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        privacyAccepted = WallPaperPrefs.getInstance(activityContext).isMember();
        firstInstall = WallPaperPrefs.getInstance(activityContext).isFirstInstall();
        mainHandler = new Handler(Looper.getMainLooper());
        codeId = getResources().getString(R.string.information_flow);
        appIcon = findViewById(R.id.iv_app_icon);
        appName = findViewById(R.id.tv_app_name);
        appVersion = findViewById(R.id.tv_app_version);
        installButton = findViewById(R.id.bt_down);
        installButton.setOnClickListener(this);
        adContainer = findViewById(R.id.ad_frame);
        adShowCount = PrefsHelper.getInstance(this).getCount();
        // elapsed is in milliseconds. A stored last time of 0 makes elapsed the whole epoch time,
        // so the counter resets.
        long elapsed = System.currentTimeMillis() - PrefsHelper.getInstance(this).getLastTime();
        // reset the daily counter after one day
        if (elapsed > DateUtils.DAY_IN_MILLIS) {
            adShowCount = 0;
            PrefsHelper.getInstance(this).setCount(0);
        }
        Intent intent = getIntent();
        Uri uri = intent.getData();
        try {
            // If the extra is missing, Uri.parse(null) throws, the catch skips the next line, and
            // installType keeps its default of 0.
            treeUri = Uri.parse(intent.getStringExtra("treeUri"));
            installType = intent.getIntExtra("type",0);
        }catch (Exception e) {

        }
        // The overlay appears only when ads may load; the feed listener, onFail and onDestroy hide
        // it again.
        if (!privacyAccepted) {
            AdLoadHelper.showLoading(this, "");
        }
        // The ad load starts in one of three ways. On a first install it waits for SDK init; with
        // installType 1 it starts at once; otherwise it starts after 500 ms on the main looper.
        if (firstInstall) {
            AdSdkManager.initWithCallback(activityContext,new AdSdkManager.AdInitCallback() {
                @Override
                public void onSuccess() {
                    // For one channel value, the ad is loaded only after a fixed date has passed;
                    // for every other channel only privacyAccepted decides.
                    if (getChannel(InstallerActivity.this)!=null&&getChannel(InstallerActivity.this).equals("huawei")) {
                        if (isPastDate("2024-01-25")) {
                            if (!privacyAccepted) {
                                loadFeedAd();
                            }
                            else
                            {
                                AdLoadHelper.hideLoading();
                            }
                        }
                    }
                    else
                    {
                        if (!privacyAccepted) {
                            loadFeedAd();
                        }
                        else
                        {
                            AdLoadHelper.hideLoading();
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // SDK initialisation failed, so no ad is requested and the overlay is removed.
                    AdLoadHelper.hideLoading();
                }
            });

        } else if(installType == 1) {
            if (getChannel(InstallerActivity.this)!=null&&getChannel(InstallerActivity.this).equals("huawei")) {
                if (isPastDate("2024-01-25")) {
                    if (!privacyAccepted) {
                        loadFeedAd();
                    }
                }
            }
            else
            {
                if (!privacyAccepted) {
                    loadFeedAd();
                }
            }
        }else{
            // Runs on the main looper; onDestroy removes pending callbacks, so this load does not
            // fire after the activity is gone.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getChannel(InstallerActivity.this)!=null && getChannel(InstallerActivity.this).equals("huawei")) {
                        if(isPastDate("2024-01-25")) {
                            if (!privacyAccepted) {
                                loadFeedAd();
                            }
                        }
                    }
                    else
                    {
                        if (!privacyAccepted) {
                            loadFeedAd();
                        }
                    }
                }
            }, 500);
        }
        // Type 1 on R and above goes through the tree path, type 1 below R through
        // showPendingApkInfo, and every other type through showApkInfo.
        if (uri != null) {
            if(installType == 1){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    handleTreeUri(uri);
                }else{
                    showPendingApkInfo(uri);
                }
            } else{
                Log.e("detailDocumentByUri",uri.getPath());
                showApkInfo(uri);
            }
        }
        else{
            finish();
        }
    }
    /**
     * Releases the current ad, removes the overlay and cancels the delayed ad load still waiting
     * on mainHandler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedAd != null) {
            feedAd.destroy();
        }
        AdLoadHelper.hideLoading();
        mainHandler.removeCallbacksAndMessages(null);
        Log.e("qwer","onDestroy");
    }
    /**
     * Closes the activity whenever the running package name differs from the literal it is
     * compared with.
     */
    @Override
    public void onResume(){
        super.onResume();
        Log.e("qwer","onResume");
        if(getPackageName().equals("com.dornera.smalltoolbox")){

        }
        else
        {
            Log.d("error","tuichu: ");
            finish();
        }

    }
    /**
     * Rereads only the data URI, not the extras, so installType and treeUri keep their values from
     * onCreate and the new URI goes through showApkInfo.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("qwer", "onNewIntent");
        Uri uri = intent.getData();
        if (uri != null) {
            showApkInfo(uri);
        } else {
            finish();
        }
    }
    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("qwer","onStart");
    }
}
