/*
 * Turns a native ad bean into a tappable Android view in one of two arrangements.
 * buildVerticalLayout stacks a title, a row of images that share the width, and an icon row with
 * author and ad badge. buildHorizontalLayout puts the title beside one image scaled to 0.3 of the
 * usable width, then adds the icon row. Both start from buildContainer and attach the single click
 * listener, which opens the bean's link. Images download asynchronously through loadImage, so the
 * view is returned before any bitmap is set. The context must be an Activity, since the screen
 * width is read through ScreenSize.
 */
package ssp.api.ad.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarex.utils.OkHttpUtils;
import com.misarex.utils.callback.BitmapCallback;

import okhttp3.Call;

import ssp.api.ad.util.AdHelper;
import ssp.api.ad.util.ScreenSize;
import ssp.api.ad.entity.AdAcquireResult;

public class NativeAdView {

    Context context;
    AdAcquireResult.ListBean.NativeBean nativeBean;
    /**
     * Ten dp converted by dpToPx. It pads all four container sides and is subtracted in the width
     * sums of both layouts.
     */
    int padding;

    public NativeAdView(Context context, AdAcquireResult.ListBean.NativeBean nativeBean) {
        this.context = context;
        this.nativeBean = nativeBean;
        padding = AdHelper.dpToPx(context, 10);
    }


    /**
     * Both layouts share this one listener, and it reads the link when the click happens, not when
     * the view is built.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A null or empty link makes the click do nothing, and so does a link that no app
            // opens. Otherwise the link opens with ACTION_VIEW from this Activity context.
            String link = nativeBean.getLinkBean().getLink();
            if (link != null && !"".equals(link)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Maps the size flags S, M and L to 12, 14 and 16. Any other flag returns 0, which callers
     * pass to setTextSize unchanged, and a null flag throws NullPointerException in the string
     * switch.
     */
    private int textSizeFor(String flag) {
        int fontSize = 0;
        switch (flag) {
            case "S":
                fontSize = 12;
                break;
            case "M":
                fontSize = 14;
                break;
            case "L":
                fontSize = 16;
                break;
            default:
                break;
        }
        return fontSize;
    }

    /**
     * Loads only the URL at index. The callers apply the image size through layout params.
     */
    private ImageView buildImage(int index) {
        AdAcquireResult.ListBean.NativeBean.ListImagesBean listImagesBean = nativeBean.getListImagesBean();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The index must be below the size of the URL list.
        loadImage(imageView, listImagesBean.getUrl().get(index));
        return imageView;
    }

    /**
     * Each request uses 20 second connect, read and write timeouts. onError does nothing on a
     * failed download, so the ImageView stays empty.
     */
    private void loadImage(final ImageView imageView, String url) {
        OkHttpUtils
                .get()
                .url(url)
                .tag(this)
                .build()
                .connTimeOut(20000L)
                .readTimeOut(20000L)
                .writeTimeOut(20000L)
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    // Not an override: onResponse calls it after it casts the response to Bitmap.
                    public void setBitmap(Bitmap bitmap, int id) {
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Bitmap bitmap = (Bitmap) response;
                        setBitmap(bitmap, id);
                    }

                });
    }

    /**
     * The width is the screen width less one padding: a 1080 px screen with 30 px padding gives
     * 1050 px. The height wraps the rows.
     */
    private LinearLayout buildContainer() {
        LinearLayout linearLayout = new LinearLayout(context);
        // 设置根布局的参数
        ScreenSize screenSize = new ScreenSize((Activity) context);
        int widthOfScreen = screenSize.width;
        // 背景宽度为屏幕宽度减去内边距
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(widthOfScreen - padding, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 设置背景色
        String color = nativeBean.getBlockBean().getBackgroundColor();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // background color fails the whole build.
        linearLayout.setBackgroundColor(Color.parseColor(color));
        // 设置内边距, 上下左右都是10dp
        linearLayout.setPadding(padding, padding, padding, padding);
        // 设置方向为竖向
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }


    /**
     * The size comes from the bean's flag through textSizeFor. The color string must parse, or the
     * build throws.
     */
    private TextView buildTitle () {
        AdAcquireResult.ListBean.NativeBean.TitleBean titleBean = nativeBean.getTitleBean();
        TextView textView = new TextView(context);
        textView.setText(titleBean.getText());
        // 设置字体大小
        textView.setTextSize(textSizeFor(nativeBean.getTitleBean().getTextSize()));
        // 设置文字颜色
        textView.setTextColor(Color.parseColor(titleBean.getTextColor()));
        return textView;
    }

    private ImageView buildIcon() {
        AdAcquireResult.ListBean.NativeBean.IconBean iconBean = nativeBean.getIconBean();
        ImageView mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 加载网络图片
        loadImage(mIcon, iconBean.getUrl());
        return mIcon;
    }

    private TextView buildAuthor() {
        TextView mAuthor = new TextView(context);
        mAuthor.setText(nativeBean.getAuthor().getText());
        // Uses the title's size flag, so author and title always get the same size.
        mAuthor.setTextSize(textSizeFor(nativeBean.getTitleBean().getTextSize()));
        // 设置文字颜色黑色
        mAuthor.setTextColor(Color.parseColor("#000000"));
        return mAuthor;
    }

    private TextView buildAdBadge() {
        // 左右各留10px空间
        TextView mAdBadge = new TextView(context);
        // This padding and the icon row's paddings are raw pixels, not dp, so they look smaller on
        // denser screens.
        mAdBadge.setPadding(10, 0, 10, 0);
        mAdBadge.setText("广告");
        mAdBadge.setTextSize(10);
        mAdBadge.setBackgroundColor(Color.parseColor("#FF7e93f2"));
        mAdBadge.setTextColor(Color.parseColor("#FFFFFFFF"));
        return mAdBadge;
    }

    /**
     * Returns a new object on each call, so changing one view's params leaves the others alone.
     */
    private LinearLayout.LayoutParams defaultParams() {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Places the icon at its converted size, then the author with 10 px left and 30 px right
     * padding, then the badge, all centred vertically in one horizontal row.
     */
    private LinearLayout buildIconRow() {
        LinearLayout mIconContainer = new LinearLayout(context);
        mIconContainer.setLayoutParams(defaultParams());
        // 垂直居中
        mIconContainer.setGravity(Gravity.CENTER_VERTICAL);
        // 上边留10px空间
        mIconContainer.setPadding(0, 10, 0, 0);
        // 设置方向为横向
        mIconContainer.setOrientation(LinearLayout.HORIZONTAL);
        int iconWidth = nativeBean.getIconBean().getWidth();
        iconWidth = AdHelper.dpToPx(context, iconWidth);
        int iconHeight = nativeBean.getIconBean().getHeight();
        iconHeight = AdHelper.dpToPx(context, iconHeight);
        // The icon takes the bean's width and height in dp.
        mIconContainer.addView(buildIcon(), iconWidth, iconHeight);
        TextView author = buildAuthor();
        author.setPadding(10, 0, 30, 0);
        mIconContainer.addView(author);
        TextView adBadge = buildAdBadge();
        mIconContainer.addView(adBadge);
        return mIconContainer;
    }

    public View buildVerticalLayout() {
        LinearLayout mContainer = buildContainer();
        // 添加标题
        LinearLayout mTitleContainer = new LinearLayout(context);
        mTitleContainer.setLayoutParams(defaultParams());
        TextView textView = buildTitle();
        // 设置文字的内边距
        textView.setPadding(0, 0, 0, 10);
        mTitleContainer.addView(textView);
        // 添加子视图
        LinearLayout imageRow = new LinearLayout(context);
        imageRow.setLayoutParams(defaultParams());
        imageRow.setOrientation(LinearLayout.HORIZONTAL);
        // 先获取图片的宽高
        int mImageWidth = nativeBean.getListImagesBean().getWidth();
        int mImageHeight = nativeBean.getListImagesBean().getHeight();
        int count = nativeBean.getListImagesBean().getUrl().size();
        ScreenSize screenSize = new ScreenSize((Activity) context);
        // The row fits the container's content width, which is the container width less its two
        // paddings. The integer subtraction and division run before the cast, so the width
        // truncates. A 1080 px screen, 30 px padding and three images give 970 / 3 = 323. An empty
        // URL list makes count zero, and the division throws ArithmeticException. The height then
        // keeps the image's aspect ratio: a 300 by 200 image at 323 wide gives 215.33, floored to
        // 215.
        int widthOfScreen = screenSize.width;
        // 计算每张图片的宽度
        double cellWidth = (double) ((widthOfScreen - 20 - 3 * padding) / count);
        // 按图片宽高比计算高度
        double cellHeight = cellWidth / mImageWidth * mImageHeight;
        //循环添加图片
        for (int i = 0; i < count; ++i) {
            ImageView image = buildImage(i);
            LinearLayout.LayoutParams cellParam = new LinearLayout.LayoutParams(
                    AdHelper.floorToInt(cellWidth),
                    AdHelper.floorToInt(cellHeight));
            // 第二张图片左右留间距
            if (i == 1) {
                // The 20 px taken from the width equals these two 10 px margins, so the images
                // fill the content width. With the earlier example, 3 × 323 + 20 = 989 against 990
                // px, the 1 px gap coming from truncation. With a single image, those 20 px stay
                // blank.
                cellParam.setMargins(10, 0, 10, 0);
            }
            image.setLayoutParams(cellParam);
            imageRow.addView(image);
        }
        // 添加作者
        LinearLayout mIconContainer = buildIconRow();

        // 添加到视图中
        mContainer.addView(mTitleContainer);
        // 之后添加大图
        mContainer.addView(imageRow);
        // 再加入icon
        mContainer.addView(mIconContainer);
        // 开放点击链接
        mContainer.setOnClickListener(listener);
        return mContainer;
    }

    public View buildHorizontalLayout() {
        LinearLayout mContainer = buildContainer();
        // 添加标题
        LinearLayout mFirstRow = new LinearLayout(context);
        mFirstRow.setOrientation(LinearLayout.HORIZONTAL);
        mFirstRow.setPadding(0, 0, 0, 10);

        TextView mTitle = buildTitle();
        // 文本块占据剩余宽度并设置内边距
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With zero width and weight 1 the title takes only what the image leaves, so a long title
        // wraps instead of pushing the image out.
        layoutParams.weight = 1;
        mTitle.setLayoutParams(layoutParams);
        mTitle.setPadding(0, 0, 10, 0);
        // 加载图片
        ImageView mImage = buildImage(0);
        // 先获取图片的宽高
        int mImageWidth = nativeBean.getListImagesBean().getWidth();
        int mImageHeight = nativeBean.getListImagesBean().getHeight();
        // 大图片宽高根据屏幕宽设置
        ScreenSize screenSize = new ScreenSize((Activity) context);
        int widthOfScreen = screenSize.width;
        // A 1080 px screen with 30 px padding gives (1080 - 20 - 30) × 0.3 = 309 px, and a 300 by
        // 200 image is then about 206 px high.
        double resizedWidth = ((double) (widthOfScreen - 20 - padding)) * 0.3;
        int pxResized = AdHelper.floorToInt(resizedWidth);
        double resizedHeight = mImageHeight * (resizedWidth / mImageWidth);
        int pxResizedHeight = AdHelper.floorToInt(resizedHeight);
        mImage.setLayoutParams(new LinearLayout.LayoutParams(pxResized, pxResizedHeight));
        mFirstRow.addView(mTitle);
        mFirstRow.addView(mImage);
        // 添加作者
        LinearLayout mIconContainer = buildIconRow();
        // 添加到视图中
        mContainer.addView(mFirstRow);
        mContainer.addView(mIconContainer);
        // Only the container has a listener. Its children are not clickable, so taps on them reach
        // it.
        mContainer.setOnClickListener(listener);
        return mContainer;
    }

}
