/*
 * Holds the settings for displaying one image: placeholders for the loading, empty-address and
 * failure states (each given as a resource id or a Drawable), cache switches, rounding, bitmap
 * format, resizing, scale types, WebP, tap-to-retry, fade time, a static-image flag and a Fresco
 * postprocessor. Callers fill a Builder through its setters and call build(), whose private
 * constructor copies the builder's values into the options. cloneFrom goes the other way and seeds
 * a builder from existing options. Each public method first asks ASMUtils.getInterface for a
 * handler keyed by a fixed string and the method's own index.
 */
package ctrip.business.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Map;

/**
 * 通过这个类的Builder类来构造DisplayImageOptions的实例。目前Builder支持的功能：<br>
 * 1.构造图片加载过程中使用的占位图，失败图和空白图<br>
 * 2.构造圆角属性RoundParams <br>
 * 3.设置是否禁止圆角属性RoundParams在路径非法的情况下生效，属性disableRoundsParamsWhenUrlInvalid<br>
 * 4.设置是否对图片大小进行裁剪。 属性 private ImageResizeOptions resizeOptions
 * 5.设置是否开启webp。 <br>
 * */
public class DisplayImageOptions {
	/**
	 * Resource id of the loading placeholder, where 0 means none. A non-zero id takes precedence
	 * over imageOnLoading in getImageOnLoading.
	 */
	private final int imageResOnLoading;
	/**
	 * Resource id of the placeholder for an empty address, where 0 means none. A non-zero id takes
	 * precedence over imageForEmptyUri.
	 */
	private final int imageResForEmptyUri;
	/**
	 * Resource id of the failure image, where 0 means none. A non-zero id takes precedence over
	 * imageOnFail.
	 */
	private final int imageResOnFail;
	/**
	 * Used for the loading state only while imageResOnLoading is 0. It may be null.
	 */
	private final Drawable imageOnLoading;
	private final Drawable imageForEmptyUri;
	private final Drawable imageOnFail;
	private final boolean cacheInMemory;
	private final boolean cacheOnDisk;
	private final RoundParams roundParams;
	/**
	 * The Map reference passed to setUbtMapData, kept and returned as is. It is the same object
	 * the builder holds, so changes made to it are seen through both.
	 */
	private final Map<String, String> ubtMapData;
	/**
	 * bitmapConfig, resizeOptions and postprocessor are not final and can be replaced on a built
	 * instance through their setters. The three scale types are also non-final, but only the
	 * builder sets them.
	 */
	private Bitmap.Config bitmapConfig;
	private ImageResizeOptions resizeOptions;
	private ImageView.ScaleType scaleType;
	private ImageView.ScaleType emptyScaleType;
	private ImageView.ScaleType failScaleType;
	private final boolean enableWebp;
	private final boolean tapToRetryEnabled;
	/**
	 * Copied from the builder, where it defaults to 200. No check is made on its range.
	 */
	private final int fadeDuration;
	private final boolean staticImage;
	private final boolean cacheHierarchy;
	private BasePostprocessor postprocessor;

	/**
	 * Copies by plain assignment. Later setter calls on the same builder therefore leave this
	 * instance unchanged, while the Drawables, the Map, RoundParams and the postprocessor remain
	 * the very objects the builder references.
	 */
	private DisplayImageOptions(Builder builder) {
		imageResOnLoading = builder.imageResOnLoading;
		imageResForEmptyUri = builder.imageResForEmptyUri;
		imageResOnFail = builder.imageResOnFail;
		imageOnLoading = builder.imageOnLoading;
		imageForEmptyUri = builder.imageForEmptyUri;
		imageOnFail = builder.imageOnFail;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		ubtMapData = builder.ubtMapData;
		roundParams = builder.roundParams;
		bitmapConfig = builder.bitmapConfig;
		scaleType = builder.scaleType;
		emptyScaleType = builder.emptyScaleType;
		failScaleType = builder.failScaleType;
		enableWebp = builder.enableWebp;
		tapToRetryEnabled = builder.tapToRetryEnabled;
		fadeDuration = builder.fadeDuration;
		resizeOptions = builder.resizeOptions;
		staticImage = builder.staticImage;
		cacheHierarchy = builder.cacheHierarchy;
		postprocessor = builder.postprocessor;
	}

	/**
	 * @Title: isCacheHierarchy
	 * @Description: 是否对当前有效的缓存进行分级缓存
	 * @return boolean 是否对当前有效的缓存进行分级缓存
	 */
	public boolean isCacheHierarchy() {
		// When getInterface returns a handler for this key and index 1, the whole call goes to
		// accessFunc with index 1, an empty argument array and this, and its result is unboxed.
		// Otherwise the stored flag is returned. The other public methods repeat this check with
		// their own indices.
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 1) != null)
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 1).accessFunc(1, new Object[0], this);
		return cacheHierarchy;
	}

	public boolean shouldShowImageOnLoading() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 2) != null)
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 2).accessFunc(2, new Object[0], this);
		// True when either form of loading placeholder is present: a non-null Drawable or a
		// non-zero resource id. If showImageOnLoading(0) was the only call, this returns false.
		return imageOnLoading != null || imageResOnLoading != 0;
	}

	public boolean shouldShowImageForEmptyUri() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 3) != null)
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 3).accessFunc(3, new Object[0], this);
		// Same test as shouldShowImageOnLoading, applied to the empty-address pair of fields.
		return imageForEmptyUri != null || imageResForEmptyUri != 0;
	}

	public boolean shouldShowImageOnFail() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 4) != null)
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 4).accessFunc(4, new Object[0], this);
		// Same test, applied to the failure pair of fields; true if either one is set.
		return imageOnFail != null || imageResOnFail != 0;
	}

	public Drawable getImageOnLoading(Resources resources) {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 5) != null)
			return (Drawable) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 5).accessFunc(5, new Object[] { resources }, this);
		// The resource id wins. If both were set, resources.getDrawable(id) is returned and
		// imageOnLoading is ignored. With id 0 the stored Drawable, possibly null, comes back and
		// resources is never dereferenced, so null Resources is only safe to pass in that case.
		return imageResOnLoading != 0 ? resources.getDrawable(imageResOnLoading)
				: imageOnLoading;
	}

	public Drawable getImageForEmptyUri(Resources resources) {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 6) != null)
			return (Drawable) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 6).accessFunc(6, new Object[] { resources }, this);
		// Same precedence as getImageOnLoading: a non-zero imageResForEmptyUri is loaded through
		// resources, otherwise the stored Drawable or null is returned.
		return imageResForEmptyUri != 0 ? resources
				.getDrawable(imageResForEmptyUri) : imageForEmptyUri;
	}

	public Drawable getImageOnFail(Resources resources) {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 7) != null)
			return (Drawable) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 7).accessFunc(7, new Object[] { resources }, this);
		// Same precedence for the failure image. Example: ids 0 and Drawable null give null here,
		// matching shouldShowImageOnFail returning false.
		return imageResOnFail != 0 ? resources.getDrawable(imageResOnFail)
				: imageOnFail;
	}

	public boolean isCacheInMemory() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 8) != null)
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 8).accessFunc(8, new Object[0], this);
		return cacheInMemory;
	}

	public boolean isCacheOnDisk() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 9) != null)
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 9).accessFunc(9, new Object[0], this);
		return cacheOnDisk;
	}

	public boolean isStaticImage() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 10) != null)
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 10).accessFunc(10, new Object[0], this);
		return staticImage;
	}

	/**
	 * Null unless the builder's setUbtMapData was given a map, since the builder field starts as
	 * null.
	 */
	public Map<String, String> getUbtMapData() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 11) != null)
			return (Map) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 11).accessFunc(11, new Object[0], this);
		return ubtMapData;
	}

	/**
	 * @Title: getRoundParams
	 * @Description: 返回去圆角的属性
	 * @return RoundParams 生成的圆角属性
	 */
	public RoundParams getRoundParams() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 12) != null)
			return (RoundParams) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 12).accessFunc(12, new Object[0], this);
		// Null when the builder's setRoundParams was never called.
		return roundParams;
	}

	/**
	 * @Title: getBitmapConfig
	 * @Description: bitmap色彩
	 * @return Bitmap.Config 返回bitmap的色彩格式
	 */
	public Bitmap.Config getBitmapConfig() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 13) != null)
			return (Bitmap.Config) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 13).accessFunc(13, new Object[0], this);
		// Null unless a config was set on the builder or through setBitmapConfig below.
		return bitmapConfig;
	}

	/**
	 * @Title: getResizeOptions
	 * @Description: bitmap裁剪属性
	 * @return ImageResizeOptions 图片裁剪属性
	 */
	public ImageResizeOptions getResizeOptions() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 14) != null)
			return (ImageResizeOptions) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 14).accessFunc(14, new Object[0], this);
		return resizeOptions;
	}

	/**
	 * @Title: getScaleType
	 * @Description: 缩放类型
	 * @return ImageView.ScaleType
	 */
	public ImageView.ScaleType getScaleType() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 15) != null)
			return (ImageView.ScaleType) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 15).accessFunc(15, new Object[0], this);
		// Null unless the builder's setScaleType was called.
		return scaleType;
	}

	public ImageView.ScaleType getEmptyScaleType() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 16) != null)
			return (ImageView.ScaleType) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 16).accessFunc(16, new Object[0], this);
		return emptyScaleType;
	}

	public ImageView.ScaleType getFailScaleType() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 17) != null)
			return (ImageView.ScaleType) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 17).accessFunc(17, new Object[0], this);
		return failScaleType;
	}

	/**
	 * @Title: getEnableWebp
	 * @Description: 是否开启webp图
	 * @return boolean
	 */
	public boolean getEnableWebp() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 18) != null)
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 18).accessFunc(18, new Object[0], this);
		// Defaults to true through the builder, so WebP stays on unless setWebpEnable(false) was
		// called.
		return enableWebp;
	}

	public boolean getTapToRetryEnabled() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 19) != null)
			return (Boolean) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 19).accessFunc(19, new Object[0], this);
		return tapToRetryEnabled;
	}

	/**
	 * @Title: getFadeDuration
	 * @Description: 图片的显示过程中的渐变过程
	 * @return int 渐变时间
	 */
	public int getFadeDuration() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 20) != null)
			return (Integer) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 20).accessFunc(20, new Object[0], this);
		// Returns the builder's value, 200 when setFadeDuration was not called.
		return fadeDuration;
	}

	/**
	 * @Title: createSimple
	 * @Description: 变成一个简单的实例
	 * @return DisplayImageOptions 实例
	 */
	public static DisplayImageOptions createSimple() {
		// Because this method is static, the delegate receives null as its receiver instead of
		// this.
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 21) != null)
			return (DisplayImageOptions) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 21).accessFunc(21, new Object[0], null);
		// An untouched builder gives both caches, WebP, tap-to-retry and cache hierarchy switched
		// on, a fade duration of 200, static image off, ids of 0, and null for the Drawables and
		// the other references.
		return new Builder().build();
	}

	/**
	 * @Title: setBitmapConfig
	 * @Description: 设置Bitmap的色彩格式
	 * @param bitmapConfig
	 *            色彩格式
	 */
	public void setBitmapConfig(Bitmap.Config bitmapConfig) {
		// The local assignment runs only in the else branch. When a handler exists, the field is
		// left for the handler to deal with.
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 22) != null)
			ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 22).accessFunc(22, new Object[] { bitmapConfig }, this);
		else
			this.bitmapConfig = bitmapConfig;
	}

	/**
	 * @Title: setResizeOptions
	 * @Description: 设置重新调整Bitmap大小的参数属性
	 * @param resizeOptions
	 *            重新调整Bitmap大小的参数属性
	 */

	public void setResizeOptions(ImageResizeOptions resizeOptions) {
		// Replaces the resize settings on this built instance. Any copy made earlier with
		// cloneFrom keeps the old reference.
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 23) != null)
			ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 23).accessFunc(23, new Object[] { resizeOptions }, this);
		else
			this.resizeOptions = resizeOptions;
	}

	/**
	 * @Title: setPostprocessor
	 * @Description: 设置后置处理器，在图片绘制时捕获目标图像并应用自定义的修改。
	 * @param postprocessor
	 *            后处理控制器
	 */
	public void setPostprocessor(BasePostprocessor postprocessor) {
		// As with the other setters, the field is written only when no handler is found.
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 24) != null)
			ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 24).accessFunc(24, new Object[] { postprocessor }, this);
		else
			this.postprocessor = postprocessor;
	}

	/**
	 * @Title: getPostprocessor
	 * @Description: 获取后置处理器，在图片绘制时捕获目标图像并应用自定义的修改。
	 * @return BasePostprocessor 后置处理器
	 */
	public BasePostprocessor getPostprocessor() {
		if (ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 25) != null)
			return (BasePostprocessor) ASMUtils.getInterface("3b6df254dc131d89c9de1c23726309ea", 25).accessFunc(25, new Object[0], this);
		return postprocessor;
	}

	/**
	 * Mutable collector of settings. Most setters return this so calls can be chained, but
	 * setFailScaleType, setEmptyScaleType and setStaticImage return void and need separate
	 * statements. A repeated setter call overwrites the earlier value. build() can be called again
	 * and, locally, makes a new instance from the current values each time.
	 */
	public static class Builder {
		private int imageResOnLoading = 0;
		private int imageResForEmptyUri = 0;
		private int imageResOnFail = 0;
		private Drawable imageOnLoading = null;
		private Drawable imageForEmptyUri = null;
		private Drawable imageOnFail = null;
		/**
		 * The cache switches, WebP, tap-to-retry and cache hierarchy all start true, and
		 * staticImage starts false. These starting values are what createSimple yields.
		 */
		private boolean cacheInMemory = true;
		private boolean cacheOnDisk = true;
		private boolean enableWebp = true;
		private boolean tapToRetryEnabled = true;
		private int fadeDuration = 200;
		private RoundParams roundParams;
		private Map<String, String> ubtMapData = null;
		private Bitmap.Config bitmapConfig;
		private ImageResizeOptions resizeOptions;
		private boolean staticImage =false;
		private ImageView.ScaleType scaleType;
		private ImageView.ScaleType emptyScaleType;
		private ImageView.ScaleType failScaleType;
		private BasePostprocessor postprocessor;
		private boolean cacheHierarchy = true;
		private boolean disableRoundsParamsWhenUrlInvalid = false;

		public Builder showImageOnLoading(int imageRes) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 1) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 1).accessFunc(1, new Object[] { new Integer(imageRes) }, this);
			// Passing 0 clears the resource id, so a Drawable given to the other overload is then
			// the one the getter returns.
			imageResOnLoading = imageRes;
			return this;
		}

		public Builder showImageOnLoading(Drawable drawable) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 2) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 2).accessFunc(2, new Object[] { drawable }, this);
			// Stored alongside any resource id. The id still wins in getImageOnLoading while it is
			// non-zero.
			imageOnLoading = drawable;
			return this;
		}

		public Builder showImageForEmptyUri(int imageRes) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 3) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 3).accessFunc(3, new Object[] { new Integer(imageRes) }, this);
			imageResForEmptyUri = imageRes;
			return this;
		}

		public Builder showImageForEmptyUri(Drawable drawable) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 4) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 4).accessFunc(4, new Object[] { drawable }, this);
			imageForEmptyUri = drawable;
			return this;
		}

		public Builder showImageOnFail(int imageRes) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 5) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 5).accessFunc(5, new Object[] { new Integer(imageRes) }, this);
			imageResOnFail = imageRes;
			return this;
		}

		public Builder showImageOnFail(Drawable drawable) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 6) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 6).accessFunc(6, new Object[] { drawable }, this);
			imageOnFail = drawable;
			return this;
		}

		public Builder cacheInMemory(boolean cacheInMemory) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 7) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 7).accessFunc(7, new Object[] { new Byte(cacheInMemory ? (byte) 1 : (byte) 0) }, this);
			this.cacheInMemory = cacheInMemory;
			return this;
		}

		public Builder cacheOnDisk(boolean cacheOnDisk) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 8) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 8).accessFunc(8, new Object[] { new Byte(cacheOnDisk ? (byte) 1 : (byte) 0) }, this);
			this.cacheOnDisk = cacheOnDisk;
			return this;
		}

		public Builder setUbtMapData(Map<String, String> map) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 9) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 9).accessFunc(9, new Object[] { map }, this);
			// The reference is kept without a copy. Passing null restores the default of no map.
			ubtMapData = map;
			return this;
		}

		/**
		 * @Title: setRoundParams
		 * @Description: 设置圆角条件
		 * @param roundParams
		 *            设置圆角条件
		 * @return Builder
		 */
		public Builder setRoundParams(RoundParams roundParams) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 10) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 10).accessFunc(10, new Object[] { roundParams }, this);
			// A null value leaves the built options with no rounding settings.
			this.roundParams = roundParams;
			return this;
		}

		/**
		 * @Title: setBitmapConfig
		 * @Description: 设置Bitmap的色彩格式
		 * @param bitmapConfig
		 * @return Builder
		 */
		public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 11) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 11).accessFunc(11, new Object[] { bitmapConfig }, this);
			this.bitmapConfig = bitmapConfig;
			return this;
		}

		/**
		 * @Title: setImageResizeOptions
		 * @Description: 设置重新调整Bitmap大小的参数属性
		 * @param resizeOptions
		 *            重新调整Bitmap大小的参数属性
		 * @return Builder
		 */
		public Builder setImageResizeOptions(ImageResizeOptions resizeOptions) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 12) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 12).accessFunc(12, new Object[] { resizeOptions }, this);
			this.resizeOptions = resizeOptions;
			return this;
		}

		/**
		 * @Title: setCacheHierarchy
		 * @Description: bool参数，是否对当前有效的缓存进行分级缓存。
		 * @param cacheHierarchy
		 *            否对当前有效的缓存进行分级缓存
		 * @return Builder
		 */
		public Builder setCacheHierarchy(boolean cacheHierarchy) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 13) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 13).accessFunc(13, new Object[] { new Byte(cacheHierarchy ? (byte) 1 : (byte) 0) }, this);
			this.cacheHierarchy = cacheHierarchy;
			return this;
		}

		/**
		 * @Title: setScaleType
		 * @Description: 设置缩放模式
		 * @param scaleType
		 *            设置缩放模式
		 * @return Builder
		 */
		public Builder setScaleType(ImageView.ScaleType scaleType) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 14) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 14).accessFunc(14, new Object[] { scaleType }, this);
			this.scaleType = scaleType;
			return this;
		}

		/**
		 * Returns void, unlike most setters here, so it cannot appear in the middle of a chained
		 * call.
		 */
		public void setFailScaleType(ImageView.ScaleType scaleType) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 15) != null)
				ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 15).accessFunc(15, new Object[] { scaleType }, this);
			else
				this.failScaleType = scaleType;
		}

		/**
		 * Also returns void. The value surfaces through getEmptyScaleType once the options are
		 * built.
		 */
		public void setEmptyScaleType(ImageView.ScaleType scaleType) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 16) != null)
				ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 16).accessFunc(16, new Object[] { scaleType }, this);
			else
				this.emptyScaleType = scaleType;
		}

		/**
		 * @Title: setWebpEnable
		 * @Description: 设置WEbP开关
		 * @param enableWebp
		 *            WebP开关
		 * @return Builder
		 */
		public Builder setWebpEnable(boolean enableWebp) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 17) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 17).accessFunc(17, new Object[] { new Byte(enableWebp ? (byte) 1 : (byte) 0) }, this);
			this.enableWebp = enableWebp;
			return this;
		}

		public Builder setTapToRetryEnabled(boolean tapToRetryEnabled) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 18) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 18).accessFunc(18, new Object[] { new Byte(tapToRetryEnabled ? (byte) 1 : (byte) 0) }, this);
			this.tapToRetryEnabled = tapToRetryEnabled;
			return this;
		}

		/**
		 * Any int, including 0 or a negative number, is stored as is. The int is boxed as an
		 * Integer for the delegate.
		 */
		public Builder setFadeDuration(int fadeDuration) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 19) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 19).accessFunc(19, new Object[] { new Integer(fadeDuration) }, this);
			this.fadeDuration = fadeDuration;
			return this;
		}

		/**
		 * 设置是否禁止圆角属性RoundParams在路径非法的情况下生效
		 * 
		 * @param disableRoundsParamsWhenUrlInvalid
		 *            默认为false.
		 * @return Builder
		 */
		public Builder setDisableRoundsParamsWhenUrlInvalid(boolean disableRoundsParamsWhenUrlInvalid) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 20) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 20).accessFunc(20, new Object[] { new Byte(disableRoundsParamsWhenUrlInvalid ? (byte) 1 : (byte) 0) }, this);
			// Stored only on the builder. The constructor of DisplayImageOptions does not read it.
			this.disableRoundsParamsWhenUrlInvalid = disableRoundsParamsWhenUrlInvalid;
			return this;
		}
        /**
         * 设置生成的图片是否是静态图
         * @param staticImage
         */
		public void setStaticImage(boolean staticImage) {
			// Returns void, so it is called as its own statement. When no handler exists, it sets
			// what isStaticImage later returns.
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 21) != null)
				ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 21).accessFunc(21, new Object[] { new Byte(staticImage ? (byte) 1 : (byte) 0) }, this);
			else
				this.staticImage = staticImage;
		}

		/**
		 * @Title: setPostprocessor
		 * @Description: 设置后置处理器，在图片绘制时捕获目标图像并应用自定义的修改。
		 * @param postprocessor
		 *            后处理器
		 * @return Builder
		 */
		public Builder setPostprocessor(BasePostprocessor postprocessor) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 22) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 22).accessFunc(22, new Object[] { postprocessor }, this);
			this.postprocessor = postprocessor;
			return this;
		}

		/**
		 * @Title: cloneFrom
		 * @Description: 复制设置参数到当前的实例
		 * @param options
		 *            设置参数
		 * @return Builder
		 */
		public Builder cloneFrom(DisplayImageOptions options) {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 23) != null)
				return (Builder) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 23).accessFunc(23, new Object[] { options }, this);
			// Fields are read directly from the options' private fields, so any handler behind the
			// getters is bypassed. A null options object throws NullPointerException here.
			// ubtMapData, cacheHierarchy and disableRoundsParamsWhenUrlInvalid are not assigned,
			// so this builder keeps its own values for them.
			imageResOnLoading = options.imageResOnLoading;
			imageResForEmptyUri = options.imageResForEmptyUri;
			imageResOnFail = options.imageResOnFail;
			imageOnLoading = options.imageOnLoading;
			imageForEmptyUri = options.imageForEmptyUri;
			imageOnFail = options.imageOnFail;
			cacheInMemory = options.cacheInMemory;
			cacheOnDisk = options.cacheOnDisk;
			roundParams = options.roundParams;
			bitmapConfig = options.bitmapConfig;
			scaleType = options.scaleType;
			emptyScaleType = options.emptyScaleType;
			failScaleType = options.failScaleType;
			enableWebp = options.enableWebp;
			tapToRetryEnabled = options.tapToRetryEnabled;
			fadeDuration = options.fadeDuration;
			resizeOptions = options.resizeOptions;
			staticImage = options.staticImage;
			// Reference fields, this one included, are shared with the source options rather than
			// copied.
			postprocessor = options.postprocessor;
			return this;
		}

		/**
		 * @Title: build
		 * @Description: 生成实例
		 * @return DisplayImageOptions 实例
		 */
		public DisplayImageOptions build() {
			if (ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 24) != null)
				return (DisplayImageOptions) ASMUtils.getInterface("ce417b0673aaf716a3891f9666c7dc1f", 24).accessFunc(24, new Object[0], this);
			// On the local path, each call creates a fresh instance that snapshots the builder's
			// current field values.
			return new DisplayImageOptions(this);
		}
	}

	/**
	 * Single-method interface that shows a Bitmap in an ImageView. Because it has one abstract
	 * method, it can be implemented as a lambda or an anonymous class.
	 */
	public interface BitmapDisplayer {
		/**
		 * Displays the bitmap in the given image view.
		 * 
		 * @param bitmap
		 *            Bitmap to display
		 * @param imageView
		 *            view which displays the bitmap
		 */
		void display(Bitmap bitmap, ImageView imageView);
	}
}
