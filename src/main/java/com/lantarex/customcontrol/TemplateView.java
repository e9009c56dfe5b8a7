/*
 * Renders a template into a bitmap in three layers: a cover image, an overlay image fetched from
 * the template's first overlay URI, and text labels filled from the profile strings.
 * setLayoutParam and setKardInfo supply the cover, the sizes and the strings, and they must be in
 * place before setTemplate's overlay load completes, because that callback starts
 * LoadTemplateBitmapTask. The task crops and rounds the cover and overlay, binds label text and
 * typefaces, renders with a shadow frame and shows the result. Label geometry is in a
 * 320-unit-wide space that is scaled to the canvas width. getCompleteKardBitmap renders at full
 * cover width without the shadow.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lantarex.background.UILImageUtils;
import com.lantarex.item.ItemLabel25;
import com.lantarex.item.ItemLabelGroup25;
import com.lantarex.item.ItemTemplate25;
import com.lantarex.tt.R;
import com.lantarex.utility.BitmapUtils;
import com.lantarex.utility.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TemplateView extends ImageView {

	private int					mImageWidth;

	private int					mImageHeight;

	private ItemTemplate25		mTemplate;

	private TextPaint				mTextPaint;

	/**
	 * Per-view map from font face name to typeface, filled by prepareLabel; a face missing here
	 * gives a null typeface, so the paint falls back to the default font.
	 */
	private HashMap<String, Typeface>	mTypefaces					= new HashMap<String, Typeface>();

	/**
	 * Static, so every instance shares it; weak values let a typeface be collected once no view's
	 * mTypefaces still holds it.
	 */
	private static HashMap<String, WeakReference<Typeface>>	mTypeFaceCache	= new HashMap<String, WeakReference<Typeface>>();

	private String						mFirstName;

	private String						mLastName;

	private String						mOccupation;

	private String						mTagline;

	private String						mCompany;

	private Bitmap						mCoverBitmap;
	/**
	 * Cropped, rounded copy of mCoverBitmap made by the task; getDrawingKardBitmap draws from
	 * this, not the raw cover.
	 */
	private Bitmap						mDrawCoverBitmap;

	private Bitmap						mOverlayBitmap;

	/**
	 * Rounded overlay, scaled down by the task to at most mImageWidth wide.
	 */
	private Bitmap						mRoundOverlayBitmap;

	/**
	 * Prepares the bitmaps and labels off the UI thread, renders the shadowed image, then sets it
	 * on the view in onPostExecute.
	 */
	private class LoadTemplateBitmapTask extends AsyncTask<TemplateView, Void, Void> {
		WeakReference<TemplateView> template;
		Bitmap bitmap;

		@Override
		protected Void doInBackground(TemplateView... templates) {

			// Needs mImageHeight and mCoverBitmap from setLayoutParam to already be set.
			mDrawCoverBitmap = BitmapUtils.scaleCenterCrop(mTextPaint, mCoverBitmap, mImageHeight, mImageWidth);
			mDrawCoverBitmap = BitmapUtils.getRoundedCornerBitmap(mDrawCoverBitmap,  1, 8);
			
			int maxWidth = mImageWidth;
			
			// Cleared first so only faces used by the current template stay referenced.
			mTypefaces.clear();
			for (ItemLabelGroup25 labelGroup : mTemplate.getLabelGroups()) {
				for (ItemLabel25 label : labelGroup.getLabels()) {
					prepareLabel(label);
				}
			}
			for (ItemLabel25 label : mTemplate.getLabels()) {
				prepareLabel(label);
			}

			mRoundOverlayBitmap = BitmapUtils.getRoundedCornerBitmap(mOverlayBitmap,  1, 8);
			if (mRoundOverlayBitmap.getWidth() > maxWidth) {
				// Keeps the aspect ratio, e.g. a 1280x1920 overlay with maxWidth 640 gives hh =
				// 1920*640/1280 = 960.
				int hh = mRoundOverlayBitmap.getHeight()*maxWidth/mRoundOverlayBitmap.getWidth();
				mRoundOverlayBitmap = Bitmap.createScaledBitmap(mRoundOverlayBitmap, maxWidth, hh, true);
			}

			// Weak so a pending task does not keep the view alive; onPostExecute skips the update
			// if it was collected.
			template = new WeakReference<TemplateView>(templates[0]);
			bitmap = templates[0].getDrawingKardBitmap();
			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			if (template.get() != null) {
				template.get().setImageBitmap(bitmap);
				template.get().invalidate();
			}
		}
	}

	public TemplateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setScaleType(ScaleType.FIT_CENTER);

		mTextPaint = new TextPaint();
		mTextPaint.setAntiAlias(true);

		// Default width used until setLayoutParam overrides it.
		mImageWidth = 640;
	}

	Context context;

	public TemplateView(Context context) {
		this(context, null);
	}

	/**
	 * Keys are matched ignoring case; any other key leaves the label text unchanged. The font
	 * comes from assets at fonts/<face>.ttf unless the shared cache still holds a live reference.
	 */
	private void prepareLabel(ItemLabel25 label) {
		String profileFieldMap = label.getProfileFieldMap();

		if (profileFieldMap.equalsIgnoreCase("fname")) {
			label.setLabel(mFirstName);
		} else if (profileFieldMap.equalsIgnoreCase("lname")) {
			label.setLabel(mLastName);
		} else if (profileFieldMap.equalsIgnoreCase("position")) {
			label.setLabel(mOccupation);
		} else if (profileFieldMap.equalsIgnoreCase("tagline")) {
			label.setLabel(mTagline);
		} else if (profileFieldMap.equalsIgnoreCase("company")) {
			label.setLabel(mCompany);
		}

		Typeface typeface = null;
		if (mTypeFaceCache.get(label.getFontface()) != null) {
			typeface = mTypeFaceCache.get(label.getFontface()).get();
		}

		if (typeface == null) {
			typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + label.getFontface() + ".ttf");
			mTypeFaceCache.put(label.getFontface(), new WeakReference<Typeface>(typeface));
		}

		mTypefaces.put(label.getFontface(), typeface);
	}

	/**
	 * Only stores values; nothing is redrawn until a template render runs.
	 */
	public void setLayoutParam(Bitmap coverImage, int imageWidth, int imageHeight) {
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
		mCoverBitmap = coverImage;
		
	}

	public void setKardInfo(String firstName, String lastName, String occupation,
			String tagline, String company) {
		mFirstName = firstName;
		mLastName = lastName;
		mOccupation = occupation;
		mTagline = tagline;
		mCompany = company;
	}

	/**
	 * Resets the overlay so isLoaded reports false until the new one arrives; only the first
	 * overlay is used, and a template with no overlays never starts the render task.
	 */
	public void setTemplate(ItemTemplate25 template) {
		mTemplate = template;
		mOverlayBitmap = null;

		if (mTemplate.getOverlays().length > 0) {
			UILImageUtils.loadImageCallback(mTemplate.getOverlays()[0], 0, 0, 0, 0, 0, 0,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// Drops a result whose URI no longer matches the current template,
							// e.g. when setTemplate was called again while an earlier load was
							// still running.
							if (mTemplate.getOverlays().length > 0 && mTemplate.getOverlays()[0].equals(imageUri)) {
								mOverlayBitmap = loadedImage;

								new LoadTemplateBitmapTask().execute(TemplateView.this);
							}
						}
					});
		}
	}

	/**
	 * Becomes true when the overlay bitmap arrives, which is before the background render
	 * finishes.
	 */
	public boolean isLoaded() {
		return mOverlayBitmap != null;
	}

	public ItemTemplate25 getTemplate() {
		return mTemplate;
	}

	private static final int	SHADOW_PADDING_PERCENT	= 2;
	Bitmap			shadowDraw;
	/**
	 * If the background's width differs from mImageWidth, the output is forced to mImageWidth by a
	 * 3:2 height, e.g. 640 gives 640x960. Layers are drawn as background, overlay, text and, when
	 * shadow is set, a shadow frame around the result.
	 */
	private Bitmap drawKard(Bitmap backgroundImage, boolean shadow) {
		int bmWidth = backgroundImage.getWidth();
		int bmHeight = backgroundImage.getHeight();
		Bitmap bitmap;
		if (bmWidth != mImageWidth) {
			bmWidth = mImageWidth;
			bmHeight = mImageWidth*3/2;
		}
		// ARGB_8888 keeps alpha on newer platforms; older ones use the smaller RGB_565.
		if (Utils.hasHoneycomb()) {
			bitmap = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888);
		} else {
			bitmap = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.RGB_565);
		}
		Canvas canvas = new Canvas(bitmap);

		Paint mBitmapPaint = new Paint();
		mBitmapPaint.setAntiAlias(true);
		mBitmapPaint.setFilterBitmap(true);

		Bitmap draw;

		canvas.drawBitmap(backgroundImage, null, new Rect(0, 0, bmWidth, bmHeight), mBitmapPaint);

		// The rounded overlay is used only for the shadowed render; the plain one is stretched
		// over the full area otherwise.
		if (shadow && mRoundOverlayBitmap != null) {
			draw = mRoundOverlayBitmap;
			canvas.drawBitmap(draw, null, new Rect(0, 0, bmWidth, bmHeight), mBitmapPaint);
		} else {

			if (mOverlayBitmap != null) {
				draw = mOverlayBitmap;
			canvas.drawBitmap(draw, null, new Rect(0, 0, bmWidth, bmHeight), mBitmapPaint);
			}
		}

		drawKardText(canvas);
		
		if (shadow) {
			// Decoded once per view and reused on later renders.
			if (shadowDraw == null) {
				shadowDraw = BitmapFactory.decodeResource(context.getResources(), R.drawable.kard_shadow_default_vertical);
			}
			// Draw shadow
			int paddingW = 2 * bmWidth / 100;
			// Two percent on each side, e.g. 640x960 gives paddingW 12 and paddingH 19, so the
			// framed bitmap is 664x998.
			int paddingH = 2 * bmHeight / 100;
			int width = bmWidth + paddingW * 2;
			int height = bmHeight + paddingH * 2;
			Bitmap shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(shadowBitmap);
			cv.drawBitmap(shadowDraw, null, new Rect(0, 0, width, height), mBitmapPaint);
			cv.drawBitmap(bitmap, null, new Rect(paddingW, paddingH, bmWidth+paddingW, bmHeight+paddingH), mBitmapPaint);
			
			// The inner bitmap has been copied into the frame, so only shadowBitmap is returned.
			bitmap.recycle();
			bitmap = shadowBitmap;
		}
		
		

		return bitmap;
	}

	/**
	 * Measured text width plus scaled side margins; it changes the shared paint's size and
	 * typeface, so drawing code reloads the style afterwards.
	 */
	private int getLabelWidth(ItemLabel25 label, float scale) {
		mTextPaint.setTextSize(label.getSize() * scale);
		Typeface typeface = mTypefaces.get(label.getFontface());
		mTextPaint.setTypeface(typeface);
		return (int) (mTextPaint.measureText(label.getLabel()) + label.getMarginL() * scale + label.getMarginR() * scale);
	}

	/**
	 * Uses the template's declared height, not a measured text height.
	 */
	private int getLabelHeight(ItemLabel25 label, float scale) {
		return (int) (label.getHeight() * scale + label.getMarginT() * scale + label.getMarginB() * scale);
	}

	/**
	 * Opacity is a fraction scaled to 0..255, e.g. "0.5" gives 127; setAlpha comes after setColor
	 * because setColor replaces the alpha.
	 */
	private void loadLabelStyle(ItemLabel25 label, float scale) {
		mTextPaint.setTextSize(label.getSize() * scale);
		mTextPaint.setColor(Color.parseColor(label.getColor()));
		float alpha = Float.parseFloat(label.getOpacity()) * 255;
		mTextPaint.setAlpha((int) alpha);

		Typeface typeface = mTypefaces.get(label.getFontface());
		mTextPaint.setTypeface(typeface);
	}
	
	private void drawKardText(Canvas canvas) {
		// Single labels are drawn first, so group labels are painted over them.
		for (ItemLabel25 label: mTemplate.getLabels()) {
			drawSingleLabel(canvas, label);
		}
		for (ItemLabelGroup25 labelGroup: mTemplate.getLabelGroups()) {
			drawGroupLabel(canvas, labelGroup);
		}
	}

	private void drawSingleLabel(Canvas canvas, ItemLabel25 label) {
		// Template units map to pixels by canvas width / 320, e.g. a 640-wide canvas gives 2.0, so
		// x = 20 becomes 40.
		float scale = canvas.getWidth() / 320.0f;
		loadLabelStyle(label, scale);
		
		int posX = (int) (label.getPositionX()*scale);
		int posY = (int) (label.getPositionY()*scale);
		int width = (int) (label.getWidth()*scale);
		int height = (int) (label.getHeight()*scale);
		
		String text = label.getLabel();
		
		Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
		if (label.getAlignment().equals("center"))
			align = Layout.Alignment.ALIGN_CENTER;
		else if (label.getAlignment().equals("right"))
			align = Layout.Alignment.ALIGN_OPPOSITE;
		// First layout wraps at the label width only to decide how to trim the text.
		StaticLayout staticLayout = new StaticLayout(text, mTextPaint, width, align, 1, 0, false);

		// Mode 0 keeps just the text of the first wrapped line.
		if (label.getLineBreak()==0) { // clip
			text = text.substring(0, staticLayout.getLineEnd(0));
		} else if (label.getLineBreak()==2 || label.getLineBreak()==1) { // dot/next
			int textHeight = staticLayout.getHeight();
			if (height>0) {
				if (textHeight>height) {
					// Lines that fit = box height / average line height, e.g. box 60 and 90 px
					// over 3 lines gives 2; mode 2 cuts three characters before that line's end
					// and appends "...".
					int _lines = Math.max(1, height/(textHeight/staticLayout.getLineCount()));
					// keep only the first two lines, dropping a trailing line break
					if (label.getLineBreak()==1)
						text = text.substring(0, text.charAt(staticLayout.getLineEnd(1)-1) == '\n' ? staticLayout.getLineEnd(1)-1 : staticLayout.getLineEnd(1));
					else
						text = text.substring(0, staticLayout.getLineEnd(_lines-1)-3)+"...";
				}
			}
		}
		
		// Rebuilt so the drawn layout matches the trimmed text.
		staticLayout = new StaticLayout(text, mTextPaint, width, align, 1, 0, false);
		
		// Offset inside the label box, applied only when it has a positive height; e.g. box 60
		// with text 40 and "middle" gives 10, and text taller than the box gives a negative
		// offset.
		int vAlign = 0;
		if (height>0) {
			int textHeight = staticLayout.getHeight();
			String valignment = label.getValignment();
			if (valignment.equals("middle"))
				vAlign = (height-textHeight)/2;
			else if (valignment.equals("bottom"))
				vAlign = (height-textHeight);
		}
		
		
		// save/restore keeps this label's translation from shifting later labels.
		canvas.save();
		canvas.translate(posX, posY+vAlign);
		staticLayout.draw(canvas);
		canvas.restore();
	}

	private void drawGroupLabel(Canvas canvas, ItemLabelGroup25 labelGroup) {
		// Direction 0 is horizontal; any other value is drawn vertically.
		if (labelGroup.getDirection() == 0)
			drawHorizontalGroup(canvas, labelGroup);
		else
			drawVerticalGroup(canvas, labelGroup);
	}

	private void drawVerticalGroup(Canvas canvas, ItemLabelGroup25 labelGroup) {
		float scale = canvas.getWidth() / 320.0f;
		ItemLabel25[] labels = labelGroup.getLabels();

		int lgX = (int) (labelGroup.getPositionX() * scale);
		int lgY = (int) (labelGroup.getPositionY() * scale);

		int _lgw = (int) (labelGroup.getWidth()*scale);
		int _lgh = (int) (labelGroup.getHeight()*scale);
		
		// Sum of declared heights plus margins, e.g. three labels of height 20 with margins 2 and
		// 2 at scale 2 give 3*48 = 144.
		int groupHeight = 0;
		for (int i = 0; i < labels.length; i++) {
			ItemLabel25 lbl = labels[i];
			groupHeight += getLabelHeight(lbl, scale);
		}
		
		int vAlign = 0;
		if (_lgh>0) {
			String valignment = labelGroup.getValignment();
			if (valignment.equals("middle"))
				vAlign = (_lgh - groupHeight)/2;
			else if (valignment.equals("bottom"))
				vAlign = (_lgh-groupHeight);
		}
			
			
		for (int i = 0; i < labels.length; i++) {
			ItemLabel25 label = labels[i];

			int vgX = (int) (lgX + label.getMarginL() * scale);
			int vgY = (int) (lgY + vAlign + label.getMarginT() * scale);
			// Each label starts below the full heights of the labels before it.
			for (int j = 0; j < i; j++) {
				vgY += getLabelHeight(labels[j], scale);
			}

			loadLabelStyle(label, scale);

			// Laid out at its own measured width, so a label without line breaks stays on one
			// line.
			StaticLayout staticLayout = new StaticLayout(label.getLabel(), mTextPaint, (int) mTextPaint.measureText(label.getLabel()), Layout.Alignment.ALIGN_NORMAL, 1, 0,
					false);

			if (labelGroup.getAlignment().equals("center")) {
				// Each label is aligned on its own width inside the group width, not on the
				// group's widest label.
				vgX += (_lgw - getLabelWidth(label, scale)) / 2;
			} else if (labelGroup.getAlignment().equals("right")) {
				vgX += (_lgw - getLabelWidth(label, scale));
			}

			canvas.save();
			canvas.translate(vgX, vgY);
			staticLayout.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Space-joined text of the labels drawn in a horizontal group with a positive height; it is
	 * reset on each such draw, so it reflects the last one drawn.
	 */
	private String fullName;
	/**
	 * Labels run left to right after the group alignment offset, and the loop stops at the first
	 * label whose x within the group passes _lgw.
	 */
	private void drawHorizontalGroup(Canvas canvas, ItemLabelGroup25 labelGroup) {
		float scale = canvas.getWidth() / 320.0f;

		ItemLabel25[] labels = labelGroup.getLabels();

		int lgX = (int) (labelGroup.getPositionX() * scale);
		int lgY = (int) (labelGroup.getPositionY() * scale);

		int _lgw = (int) (labelGroup.getWidth()*scale);
		int _lgh = (int) (labelGroup.getHeight()*scale);
		
		int groupWidth = 0;
		for (int i = 0; i < labels.length; i++) {
			ItemLabel25 label = labels[i];
			groupWidth += getLabelWidth(label, scale);
		}

		// Can be negative when the labels together are wider than the group box.
		int align = 0;
		if (labelGroup.getAlignment().equals("center"))
			align = (_lgw - groupWidth) / 2;
		else if (labelGroup.getAlignment().equals("right"))
			align = _lgw - groupWidth;
		
		fullName = "";
		for (int i = 0; i < labels.length; i++) {
			ItemLabel25 label = labels[i];

			int vgX = lgX + align;
			int vgY = (int) (lgY  + label.getMarginT() * scale);
			for (int j = 0; j < i; j++) {
				vgX += getLabelWidth(labels[j], scale);
			}
			if (vgX - lgX > _lgw)
				break;

			loadLabelStyle(label, scale);

			// Wraps at the space left from this label's start to the group's right edge, measured
			// before the left margin is added.
			StaticLayout staticLayout = new StaticLayout(label.getLabel(), mTextPaint, lgX + _lgw - vgX, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
			vgX += label.getMarginL() * scale;
			
			int textHeight = staticLayout.getHeight();
			if (_lgh > 0) {
				String label_str = label.getLabel();
				if (textHeight > _lgh) {
					// Same fit rule as single labels: box height over average line height, keeping
					// at least one line.
					int lines = Math.max(1, _lgh/(textHeight/staticLayout.getLineCount()));
					label_str = label.getLabel().substring(0, staticLayout.getLineEnd(lines-1));
				}
				// Rewrapped at the full group width once trimmed.
				staticLayout = new StaticLayout(label_str, mTextPaint, _lgw, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
				fullName += (fullName.equals("") ? "" : " ") + label_str;
				
				if (labelGroup.getValignment().equals("middle"))
					vgY += (_lgh - label.getMarginT()*scale - label.getMarginB()*scale - staticLayout.getHeight())/2;
				else if (labelGroup.getValignment().equals("bottom"))
					vgY += _lgh - label.getMarginT()*scale - label.getMarginB()*scale - staticLayout.getHeight();
			}

			
			
			canvas.save();
			canvas.translate(vgX, vgY);
			staticLayout.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Null until a horizontal group with a positive height has been drawn.
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * Runs on the calling thread; setting mImageWidth to the cover width keeps the cover's own
	 * size, and that width stays in effect for later renders.
	 */
	public Bitmap getCompleteKardBitmap() {
		for (ItemLabelGroup25 labelGroup : mTemplate.getLabelGroups()) {
			for (ItemLabel25 label : labelGroup.getLabels()) {
				prepareLabel(label);
			}
		}
		for (ItemLabel25 label : mTemplate.getLabels()) {
			prepareLabel(label);
		}

		mImageWidth = mCoverBitmap.getWidth();
		
		return drawKard(mCoverBitmap, false);
	}

	/**
	 * Depends on mDrawCoverBitmap, which exists only after the background task has run.
	 */
	public Bitmap getDrawingKardBitmap() {
		return drawKard(mDrawCoverBitmap, true);
	}
}
