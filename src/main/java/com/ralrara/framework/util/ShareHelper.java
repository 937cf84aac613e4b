/*
 * Shares news articles, web or music links, and generated images through the Umeng social share
 * SDK, and also builds QR code bitmaps, hex MD5 strings and JPEG files in the device's DCIM
 * folder. shareNewsByType and shareToPlatform turn an integer menu type into a SHARE_MEDIA
 * platform, then call shareArticle, shareWebOrMusic or the bill and doodle image dialogs, which
 * end in shareBitmap. Every ShareAction reports to the single shareListener, which reads the
 * instance fields shareId, shareAnchorView and progressDialog. Those fields must therefore be set
 * before the share starts, and one helper serves one share at a time.
 */
package com.ralrara.framework.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrara.framework.callback.DetailCallback;

import com.solbefen.R;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.mine.AccusationActivity;
import com.ralrara.framework.activity.mine.integral.IntegralEarnRequest;
import com.ralrara.framework.adapter.SocialShareRvAdapter;
import com.ralrara.framework.enums.TaskEnum;
import com.ralrara.framework.fragment.ShareImageFragment;
import com.ralrara.framework.fragment.ShareTextFragment;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.ShareBean;
import com.ralrara.framework.new2023.util.ResourceOperation;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.widgit.Progress;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享助手
 */

public class ShareHelper implements SimpleCallback {
    /**
     * Set only by shareBitmap; the listener callbacks and onComplete dismiss it when the share
     * ends.
     */
    Progress progressDialog;
    private UMShareListener shareListener = new UMShareListener() {
        // On cancel the dialog is closed, the "isLoadingActivity" flag set at share start goes
        // back to false, and the keyboard is shown again on the anchor view that shareNewsByType
        // or shareToPlatform stored.
        @Override
        public void onCancel(SHARE_MEDIA arg0) {
            if(progressDialog !=null){
                progressDialog.dismiss();
            }
            UserPrefs.getInstance().putBoolean("isLoadingActivity",false);
            LogUtils.debug("onCancel","分享取消了");
            CommonUtils.onShareCancel(NyApplication.getInstance());
            CommonUtils.showKeyboard(shareAnchorView);
        }

        // On error the dialog is closed, the loading flag is cleared and a failure toast is shown;
        // the throwable's message is logged only when the throwable is non-null.
        @Override
        public void onError(SHARE_MEDIA arg0, Throwable arg1) {
            if(progressDialog !=null){
                progressDialog.dismiss();
            }
            UserPrefs.getInstance().putBoolean("isLoadingActivity",false);
            ToastUtils2.showLongToastResId(R.string.share_failed);
            if(arg1!=null){
                LogUtils.error("throw", "throw:" + ((Throwable) arg1).getMessage());
            }
        }

        // On success the earn request is sent with whatever shareId the last share left, which may
        // be null after a doodle share. The loading flag stays true here, unlike in cancel and
        // error, and praiseResource runs only for an article id.
        @Override
        public void onResult(SHARE_MEDIA arg0) {
            if(progressDialog !=null){
                progressDialog.dismiss();
            }
            ToastUtils2.showLongToastResId(R.string.share_success);
            //送积分
            IntegralEarnRequest.requestEarn(TaskEnum.shareArticleTask.getTaskID(),TaskEnum.shareArticleTask.getSubTaskID(),
                    shareId,null);
            UserPrefs.getInstance().putBoolean("isLoadingActivity",true);
            if (shareId != null) {
                ResourceOperation.praiseResource(NyApplication.getInstance(), shareId);
            }
        }

        // Nothing happens at start; the progress dialog is shown by shareBitmap before it calls
        // the SDK.
        @Override
        public void onStart(SHARE_MEDIA arg0) {

        }
    };
    /**
     * Text form of the shared news id, written by shareArticle and the bill dialog and cleared by
     * the doodle dialog, then read by onResult.
     */
    private String shareId;
    /**
     * The view whose keyboard is reopened when a share is cancelled; only the two type-dispatch
     * methods assign it.
     */
    private View shareAnchorView;
    SimpleCallback callback;

    /**
     * md5加密
     * @param msg
     * @return
     */
    public String md5(String msg) {
        // Returns "" when the MD5 algorithm is unavailable; otherwise the 16-byte digest of msg in
        // the default charset becomes 32 lowercase hex characters through bytesToHex.
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        byte[] array = messageDigest.digest(msg.getBytes());
        return bytesToHex(array);
    }

    /**
     * Returns null, not "", for a null or empty array, so callers that pass arbitrary bytes must
     * handle null.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder("");
        if(bytes!=null&&bytes.length>0){
            //对字节数组字节进行迭代 把每个byte 转换成16进制 并拼成一个字符串
            for (int i = 0; i < bytes.length; i++){
                // A Java byte is signed, so adding 256 maps -5 to 251, which prints as "fb" rather
                // than a negative hex value.
                int digital = bytes[i];

                if (digital < 0) {
                    digital += 256;
                }
                // Values below 16 get a leading zero so each byte is always two characters: byte
                // 10 becomes "0a", not "a".
                if (digital < 16) {
                    md5str.append(0);
                }
                md5str.append(Integer.toHexString(digital));
            }
            return md5str.toString();
        }
        return null;
    }

    /**
     * 创建二维码
     * @param uri URL
     * @param width 输出图片的宽
     * @param height 输出图片的高
     * @param logoBitmap logo
     */
    public static Bitmap createQrCode(String uri, int width, int height, Bitmap logoBitmap) {
        // Uses UTF-8, the highest error correction level and a one-module quiet zone. logoBitmap
        // is never drawn. If encoding throws, matrix stays null, the pixel loop throws, and the
        // outer catch returns null, so callers must check for null.
        try {
            Map<EncodeHintType, Object> hintMap = new HashMap<>();
            hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hintMap.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = null;
            try {
                matrix = new QRCodeWriter().encode(uri, BarcodeFormat.QR_CODE, width, height, hintMap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            // Pixels are stored row-major, index y*width+x: for a 200-wide code, module (x=3, y=2)
            // lands at 2*200+3 = 403.
            int[] pixels = new int[width*height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes (x, y), so j is the column and i the row; set modules
                    // become opaque black and the rest opaque white.
                    if (matrix.get(j, i)) {
                        pixels[i * width + j] = 0xff000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Types 0 to 4 pick a platform for shareWebOrMusic and type 5 copies targetUrl; any other type
     * only sets the loading flag and the anchor view.
     */
    public void shareToPlatform(Activity context,View shareAnchorView,int type, String url, String targetUrl, String title, String pic, String summary) {
        UserPrefs.getInstance().putBoolean("isLoadingActivity",true);
        this.shareAnchorView = shareAnchorView;
        switch (type) {
            case 0:
                shareWebOrMusic(SHARE_MEDIA.WEIXIN,context,url,targetUrl,title,pic,summary);
                break;
            case 1:
                shareWebOrMusic(SHARE_MEDIA.WEIXIN_CIRCLE,context,url,targetUrl,title,pic,summary);
                break;
            case 2:
                shareWebOrMusic(SHARE_MEDIA.QQ,context,url,targetUrl,title,pic,summary);
                break;
            case 3:
                shareWebOrMusic(SHARE_MEDIA.QZONE,context,url,targetUrl,title,pic,summary);
                break;
            case 4:
                shareWebOrMusic(SHARE_MEDIA.SINA,context,url,targetUrl,title,pic,summary);
                break;
            case 5:// 复制链接
                // If the SDK string does not parse, sdk stays 0 and the ClipData branch is taken.
                // At SDK 11 or higher, the text clipboard's setText stores targetUrl.
                int sdk = 0;
                try {
                    sdk = Integer.valueOf(android.os.Build.VERSION.SDK);
                } catch (NumberFormatException e) {
                }
                if (sdk >= 11) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);

                    clipboard.setText(targetUrl);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText(null, targetUrl);
                    clipboard.setPrimaryClip(clip);
                }
                ToastUtils2.showLongToastResId(R.string.coped);
                break;
        }
    }

    /**
     * 直接分享音乐或者url
     * @param platform
     * @param activity
     * @param url 音乐url
     * @param target
     * @param titile
     * @param pic
     * @param summary
     */
    public void shareWebOrMusic(SHARE_MEDIA platform, Activity activity,String url,String target, String titile, String pic, String summary) {
        // The thumbnail is picked before the title check: the pic URL when it is non-empty, else
        // the app logo.
        UMImage shareimage = null;
        if (!TextUtils.isEmpty(pic)) {
            shareimage = new UMImage(activity, pic);
        } else {
            shareimage = new UMImage(activity, R.mipmap.icon_logo);
        }
        // An empty title stops the share with a toast before any app check or SDK call.
        if (StringUtils.isEmpty(titile)) {
            ToastUtils2.showLongToastResId(R.string.share_title_cannot_empty);
            return;
        }

         // WEIXIN and WEIXIN_CIRCLE need one installed app, QQ and SINA need one each, and QZONE
         // is not checked.
         if (platform.equals(SHARE_MEDIA.WEIXIN)||platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            if (!isWeixinInstalled(activity)) {
                ToastUtils2.showShortToast("微信未安装");
                return;
            }
        } else if (platform.equals(SHARE_MEDIA.QQ)) {
            if (!isQqInstalled(activity)) {
                ToastUtils2.showShortToast("QQ未安装");
                return;
            }
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            if (!isWeiboInstalled(activity)) {
                ToastUtils2.showShortToast("微博未安装");
                return;
            }
        }
        // Only plain WEIXIN gets a web card linking to target. Every other platform, WEIXIN_CIRCLE
        // included, gets a music card that plays url and links to target.
        if (platform.equals(SHARE_MEDIA.WEIXIN)) {
            UMWeb web = new UMWeb(target);
            web.setTitle(titile);
            web.setDescription(summary);
            web.setThumb(shareimage);
            new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share();

        } else {
            UMusic umusic = new UMusic(url);
            umusic.setTitle(titile);
            umusic.setThumb(shareimage);
            umusic.setDescription(summary);
            umusic.setmTargetUrl(target);
            new ShareAction(activity).setPlatform(platform).withMedia(umusic).setCallback(shareListener).share();
        }
    }

    /**
     * 直接分享文章
     *
     * @param platform
     * @param activity
     * @param url
     * @param mNewsDetail
     */
    public void shareArticle(SHARE_MEDIA platform, Activity activity, String url, NewsDetail mNewsDetail) {
        // shareId is set before any check, so a share that stops early still leaves this article's
        // id for the listener. Image choice: shareCoverImg first, then the first non-empty imgUrl
        // entry, then the app logo; for SINA, either URL gets a fixed query suffix appended.
        UMImage shareimage = null;
        shareId = "" + mNewsDetail.id;
        if (!TextUtils.isEmpty(mNewsDetail.shareCoverImg)) {
            if (SHARE_MEDIA.SINA.equals(platform)) {
                shareimage = new UMImage(activity, mNewsDetail.shareCoverImg + "?imageMogr2/strip/format/jpg/size-limit/400k!");
            } else {
                shareimage = new UMImage(activity, mNewsDetail.shareCoverImg);
            }
        } else {
            if (mNewsDetail.imgUrl != null && mNewsDetail.imgUrl.size() > 0 && !StringUtils.isEmpty(mNewsDetail.imgUrl.get(0))) {
                if (SHARE_MEDIA.SINA.equals(platform)) {
                    //微博
                    shareimage = new UMImage(activity, mNewsDetail.imgUrl.get(0) + "?imageMogr2/strip/format/jpg/size-limit/400k!");
                } else {
                    shareimage = new UMImage(activity, mNewsDetail.imgUrl.get(0));
                }
            } else {
                shareimage = new UMImage(activity, R.mipmap.icon_logo);
            }
        }

        // A missing title or url aborts with a toast. A missing summary is replaced with fixed
        // text, and this changes the caller's NewsDetail object.
        if (StringUtils.isEmpty(mNewsDetail.title)) {
            ToastUtils2.showLongToastResId(R.string.share_title_cannot_empty);
            return;
        }
        if (StringUtils.isEmpty(mNewsDetail.summary)) {
            mNewsDetail.summary = "示例新闻分享";
        }
        if (StringUtils.isEmpty(url)) {
            ToastUtils2.showLongToastResId(R.string.share_address_cannot_empty);
            return;
        }
        // QZONE has no install check and goes straight to the web card below.
        if (platform.equals(SHARE_MEDIA.WEIXIN)||platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
            if (!isWeixinInstalled(activity)) {
                ToastUtils2.showShortToast("微信未安装");
                return;
            }
        } else if (platform.equals(SHARE_MEDIA.QQ)) {
            if (!isQqInstalled(activity)) {
                ToastUtils2.showShortToast("QQ未安装");
                return;
            }
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            if (!isWeiboInstalled(activity)) {
                ToastUtils2.showShortToast("微博未安装");
                return;
            }
            // SINA shares title plus url as plain text with the image attached, then returns, so
            // it never builds the web card.
            new ShareAction(activity).withText(mNewsDetail.title + url).setPlatform(platform).withMedia(shareimage).setCallback(shareListener).share();
            return;
        }

        // 分享链接
            UMWeb web = new UMWeb(url);
            // WEIXIN, WEIXIN_CIRCLE, QQ and QZONE all end here with a link card titled and
            // described from the article.
            web.setTitle(mNewsDetail.title);
            web.setThumb(shareimage);
            web.setDescription(mNewsDetail.summary);
            new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }

    /**
     * 分享图片
     *
     * @param platform
     * @param activity
     * @param bitmap
     */
    public void shareBitmap(SHARE_MEDIA platform, Activity activity, Bitmap bitmap) {
        // A null bitmap is replaced by the app logo, and the image is its own thumbnail. A new
        // progress dialog replaces any earlier reference and is shown until a listener callback or
        // onComplete dismisses it.
        UMImage imageurl = null;
        if (bitmap != null) {
            imageurl = new UMImage(activity, bitmap);
        } else {
            imageurl = new UMImage(activity, R.mipmap.icon_logo);
        }
        imageurl.setThumb(imageurl);
        progressDialog  = new Progress(activity,"");
        progressDialog.show();
        //分享图片
        new ShareAction(activity).setPlatform(platform).withMedia(imageurl).setCallback(shareListener).share();
    }

    /**
     * Scans every installed package for an exact package-name match and returns true on the first
     * hit; a null list or no match gives false.
     */
    public static boolean isWeixinInstalled(Context activity) {
        List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String pn = packages.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isWeixinInstalled, with a different package name; it is used before QQ shares.
     */
    public static boolean isQqInstalled(Context activity) {
        List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String pn = packages.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan again, used before SINA shares.
     */
    public static boolean isWeiboInstalled(Context activity) {
        List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String pn = packages.get(i).packageName;
                if (pn.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }

    //保存文件到指定路径
    public static String saveBitmap(Context context, Bitmap b, String name){
        // The brand test is case-sensitive for "xiaomi" and case-insensitive for "Huawei"; both
        // put the file in DCIM/Camera, and other brands use DCIM directly.
        String path = "";

        if (Build.BRAND.equals("xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/"+name;
        } else if (Build.BRAND.equalsIgnoreCase("Huawei")) {
            path = Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/"+name;
        } else {
            path = Environment.getExternalStorageDirectory().getPath()+"/DCIM/"+name;
        }

        File file = new File(path);
        // An existing file at the path is returned as is without writing, so name must be unique
        // per image; callers add a timestamp for this.
        if (file.exists()) {
            return path;
        } else {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // JPEG quality 90. Any exception while opening or writing returns null, and the
                // finally block closes the stream in every case.
                if (b.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                    fos.flush();
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            //通知系统，媒体库更新。
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        }

        // The media-scanner broadcast is sent only after a new file is written, so the gallery
        // lists it; success returns the full path.
        return path;
    }


    /**
     * Satisfies SimpleCallback by closing the progress dialog that shareBitmap opened.
     */
    @Override
    public void onComplete() {
        if(progressDialog !=null){
            progressDialog.dismiss();
        }
    }

    /**
     * Save-to-gallery toggle for the bill dialog; it is reset to true each time the dialog opens
     * and flipped by the select icon.
     */
    boolean saveImage =true;
    /**
     * 分享新闻账单图片
     * @param context
     * @param targetUrl
     * @param mNewsDetail
     * @param type
     */
    public void showBillShareDialog(Context context, String targetUrl, NewsDetail mNewsDetail, StatistcalShareType type){
        // context must be a FragmentActivity, because it is cast for the pager adapter and to
        // Activity for the screen width and shares. A null article opens nothing.
        if (mNewsDetail == null)
            return;

        saveImage =true;
        int margin = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Content that is non-empty and not the literal "null" adds a second, text-based page;
        // otherwise only the image page exists and the type switch is hidden.
        if(!TextUtils.isEmpty(mNewsDetail.content)&&!"null".equals(mNewsDetail.content)){
            fragments.add(ShareImageFragment.newInstance(targetUrl,mNewsDetail));
            fragments.add(ShareTextFragment.newInstance(targetUrl,mNewsDetail));
        }else {
            fragments.add(ShareImageFragment.newInstance(targetUrl,mNewsDetail));
        }
        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.share_bill_layout, null);
        RadioGroup radioGroup = view.findViewById(R.id.bill_type_radio_group);
        RadioButton infoBillBtn = view.findViewById(R.id.img_type);
        RadioButton textBillBtn = view.findViewById(R.id.text_type);
        if(fragments.size()==1){
            radioGroup.setVisibility(View.INVISIBLE);
        }
        // The unchecked button gets the higher Z so the two overlapping tabs swap stacking order;
        // the checked-change listener keeps this swap in step.
        infoBillBtn.setZ(0f);
        textBillBtn.setZ(100f);
        ViewPager2 picsViewPager = view.findViewById(R.id.view_pager);
        ShareFragmentAdapter fragmentAdapter = new ShareFragmentAdapter((FragmentActivity) context,fragments);
        // Swiping checks the matching radio button, and the radio listener in turn calls
        // setCurrentItem; the current item is already the target, so the two do not loop.
        picsViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                    if(position==0){
                        infoBillBtn.setChecked(true);
                    }else {
                        textBillBtn.setChecked(true);
                    }
            }
        });
        picsViewPager.setAdapter(fragmentAdapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.img_type:
                        infoBillBtn.setZ(0f);
                        textBillBtn.setZ(100f);
                        picsViewPager.setCurrentItem(0);
                        break;
                    case R.id.text_type:
                        textBillBtn.setZ(0f);
                        infoBillBtn.setZ(100f);
                        picsViewPager.setCurrentItem(1);
                        break;
                }
            }
        });
        // With two pages the dialog opens on the text page without animation; with one page,
        // position 0 is the only choice.
        if(fragments.size()>1){
            picsViewPager.setCurrentItem(1,false);
        }

        TextView calcleBtn = (TextView) view.findViewById(R.id.tv_cancel);
        calcleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The layout params exist here because setContentView has just attached the view to the
        // dialog window.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenWidth((Activity) context);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);

        RecyclerView gridView = (RecyclerView) view.findViewById(R.id.share_gridview);
        List<ShareBean> shareBeans = new ArrayList<>();
        // The order of shareRes and shareText sets the click positions: 0 moments, 1 chat, 2 QQ, 3
        // save file.
        int[] shareRes = {R.mipmap.ic_bill_pyq, R.mipmap.ic_bill_wx, R.mipmap.ic_bill_qq, R.mipmap.save_file};
        int[] shareText = {R.string.wxcircle, R.string.weixin, R.string.qq, R.string.save_file};
        for (int i = 0; i < shareText.length; i++) {
            ShareBean bean = new ShareBean();
            bean.img = shareRes[i];
            bean.title = shareText[i];
            shareBeans.add(bean);
        }
        SocialShareRvAdapter rvAdapter = new SocialShareRvAdapter(context);
        rvAdapter.setShareBeans(shareBeans);
        gridView.setLayoutManager(new GridLayoutManager(context, 4));
        gridView.setAdapter(rvAdapter);
        // The icon shows whether the bill image is also saved to the gallery before a share at
        // positions 0 to 2.
        ImageView imageView = view.findViewById(R.id.iv_select);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage=!saveImage;
                if(saveImage){
                    imageView.setImageResource(R.mipmap.ic_select_bill);
                }else {
                    imageView.setImageResource(R.drawable.ic_unslect_collect);
                }
            }
        });
        // The adapter returns the same fragment instances held in fragments, so the casts below
        // reach the page the user is viewing. Index 1 is read only when the current item is 1,
        // which needs two pages.
        rvAdapter.setOnItemClickListener(new SocialShareRvAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(View view, int position, String name) {
                dialog.dismiss();
                shareId = "" + mNewsDetail.id;
                Bitmap bitmap;
                if(picsViewPager.getCurrentItem()==0){
                     bitmap = ((ShareImageFragment)fragments.get(0)).createShareBitmap();
                }else {
                     bitmap = ((ShareTextFragment)fragments.get(1)).createShareBitmap();
                }
                // The millisecond timestamp keeps file names unique, so saveBitmap does not return
                // an older file of the same name.
                String fileName = System.currentTimeMillis()+".jpg";
                switch (position) {
                    // Saving asks for the storage permissions first. The callback object is 0 when
                    // they are granted, 1 when denied, and only 0 writes the image.
                    case 3:
                        String[] needPermissions = { Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        Drawable[] drawables = {context.getResources().getDrawable(R.mipmap.permission_storage)};
                        String[] titles = {context.getResources().getString(R.string.permission_descrition_read_write_title)};
                        String[] describes = {context.getResources().getString(R.string.permission_descrition_read_write_desc)};
                        Bitmap finalBitmap = bitmap;
                        PermissionUtils2.requestPermissions(context, needPermissions, drawables, titles, describes, new DetailCallback() {
                            @Override
                            public void onResult(Object object) {
                                // 0：已授权，1：未授权
                                int request = (int) object;
                                if(request == 0){
                                    if (saveBitmap(context, finalBitmap,"share_bill"+fileName) != null) {
                                        Toast.makeText(context, "保存成功，请在图库查看", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                                    }
                                }else if(request == 1){
                                    ToastUtils2.showLongToast("请在设置中开启“存储”权限！");
                                }
                            }
                        });
                        // The statistic is recorded right after the permission request is issued,
                        // whatever its outcome.
                        ShareStatistics.shareNewsDetail(7,type,mNewsDetail);

                        break;
                    case 2://QQ
                        // For the three share targets, the gallery save depends on the toggle and
                        // runs before shareBitmap; its result is not checked.
                        if(saveImage){
                            saveBitmap(context, bitmap,"share_bill"+fileName);
                        }
                        shareBitmap(SHARE_MEDIA.QQ, (Activity) context, bitmap);
                        // 统计qq分享
                        ShareStatistics.shareNewsDetail(3,type,mNewsDetail);
                        break;
                    case 1://微信
                        if(saveImage){
                            saveBitmap(context, bitmap,"share_bill"+fileName);
                        }
                        shareBitmap(SHARE_MEDIA.WEIXIN, (Activity) context, bitmap);
                        // 统计微信
                        ShareStatistics.shareNewsDetail(1,type,mNewsDetail);
                        break;
                    case 0://微信朋友圈
                        if(saveImage){
                            saveBitmap(context, bitmap,"share_bill"+fileName);
                        }
                        shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, (Activity) context, bitmap);
                        // 统计微信朋友圈
                        ShareStatistics.shareNewsDetail(2,type,mNewsDetail);
                        break;
                }
            }
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }


    /**
     * The click throttle can drop the call entirely. Otherwise the extended cover image overrides
     * shareCoverImg, the loading flag and anchor are set, and the statistic is recorded with the
     * raw type before dispatch.
     */
    public void shareNewsByType(Activity context, View shareAnchorView, int type, String targetUrl, NewsDetail mNewsDetail, StatistcalShareType statistcalShareType) {
        //防止重复点击
        if(!CommonUtils.isClickAllowed())return;

        try {
            if(mNewsDetail!= null&&mNewsDetail.ext!=null&&!TextUtils.isEmpty(mNewsDetail.ext.coverImg)){
                mNewsDetail.shareCoverImg = mNewsDetail.ext.coverImg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserPrefs.getInstance().putBoolean("isLoadingActivity",true);
        this.shareAnchorView = shareAnchorView;
        ShareStatistics.shareNewsDetail(type, statistcalShareType, mNewsDetail);
        // Codes 111, 222, 333, 444 and 555 take the same branch as 1 to 5 respectively.
        switch (type){
            case 111:
            case 1://分享至微信

                shareArticle(SHARE_MEDIA.WEIXIN, context, targetUrl, mNewsDetail);
                break;
            case 222:
            case 2://分享微信朋友圈

                shareArticle(SHARE_MEDIA.WEIXIN_CIRCLE, context, targetUrl, mNewsDetail);
                break;
            case 333:
            case 3://分享QQ好友

                shareArticle(SHARE_MEDIA.QQ, context, targetUrl, mNewsDetail);
                break;
            case 444:
            case 4://分享QQ空间

                shareArticle(SHARE_MEDIA.QZONE, context, targetUrl, mNewsDetail);
                break;
            case 555:
            case 5://分享微博

                shareArticle(SHARE_MEDIA.SINA, context, targetUrl, mNewsDetail);
                break;
            // Same clipboard logic as shareToPlatform; a non-numeric SDK string leaves sdk at 0.
            case 6: {//复制链接
                int sdk = 0;
                try {
                    sdk = Integer.valueOf(android.os.Build.VERSION.SDK);
                } catch (NumberFormatException e) {
                }
                if (sdk >= 11) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);

                    clipboard.setText(targetUrl);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText(null, targetUrl);
                    clipboard.setPrimaryClip(clip);
                }
                ToastUtils2.showLongToastResId(R.string.coped);
            }
            break;


            // The whole NewsDetail is passed as an extra, so it must be Parcelable or
            // Serializable.
            case 7:// 投诉

                Intent intent = new Intent(context, AccusationActivity.class);
                intent.putExtra("newsDetail", mNewsDetail);
                context.startActivity(intent);
                break;

            case 0://分享账单图片

                showBillShareDialog(context, targetUrl, mNewsDetail, statistcalShareType);
                break;

            case 8://录屏分享

                // The screen-capture consent result returns to context's onActivityResult under
                // request code 212.
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                context.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 212);
                break;

            // Types 9 and 11 open their popups 200 ms later on the UI thread, and only when the
            // host is the news detail screen; type 10 opens at once.
            case 9://文字修改配音

                if (context instanceof NewsDetailActivity) {
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((NewsDetailActivity) context).showChangeTextPopup();
                        }
                    }, 200);
                }
                break;
            case 10://消息快照

                if (context instanceof NewsDetailActivity) {
                    ((NewsDetailActivity) context).openSnapshot();
                }
                break;
            case 11://变声配音

                if (context instanceof  NewsDetailActivity){
                    ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((NewsDetailActivity) context).showChangeVoicePopup();
                        }
                    }, 200);
                }
                break;

        }
    }

    //分享涂鸦
    public void showDoodleShareDialog(Context context, Bitmap bitmap) {
        // Like the bill dialog, but with three targets and no save option. context must be an
        // Activity for the width and share casts.
        Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.share_doodle_layout, null);
        TextView calcleBtn = (TextView) view.findViewById(R.id.tv_cancel);
        calcleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenWidth((Activity) context);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);

        RecyclerView gridView = (RecyclerView) view.findViewById(R.id.share_gridview);
        List<ShareBean> shareBeans = new ArrayList<>();
        int[] shareRes = {R.mipmap.ic_bill_pyq, R.mipmap.ic_bill_wx, R.mipmap.ic_bill_qq};
        int[] shareText = {R.string.wxcircle, R.string.weixin, R.string.qq};
        for (int i = 0; i < shareText.length; i++) {
            ShareBean bean = new ShareBean();
            bean.img = shareRes[i];
            bean.title = shareText[i];
            shareBeans.add(bean);
        }
        SocialShareRvAdapter rvAdapter = new SocialShareRvAdapter(context);
        rvAdapter.setShareBeans(shareBeans);
        gridView.setLayoutManager(new GridLayoutManager(context, 4));
        gridView.setAdapter(rvAdapter);

        rvAdapter.setOnItemClickListener(new SocialShareRvAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(View view, int position, String name) {
                dialog.dismiss();
                // Clearing shareId keeps onResult from praising the article left by an earlier
                // share, though the earn request still runs with null.
                shareId = null;
                switch (position) {
                    case 2://QQ
                        shareBitmap(SHARE_MEDIA.QQ, (Activity) context, bitmap);
                        break;
                    case 1://微信
                        shareBitmap(SHARE_MEDIA.WEIXIN, (Activity) context, bitmap);
                        break;
                    case 0://微信朋友圈
                        shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, (Activity) context, bitmap);
                        break;
                }
            }
        });


        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

    }
    /**
     * Serves pre-built fragment instances and uses each position as its stable id. containsItem
     * accepts exactly 0 to count-1, which matches those ids.
     */
    public class ShareFragmentAdapter extends FragmentStateAdapter {
        ArrayList<Fragment> fragments;

        public ShareFragmentAdapter(FragmentActivity fragmentActivity, ArrayList<Fragment> fragments) {
            super(fragmentActivity);
            this.fragments = fragments;
        }
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public boolean containsItem(long itemId) {
            return itemId>=0&&itemId<getItemCount();
        }
    }
}
