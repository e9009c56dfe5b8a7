/*
 * Renders a business card as an image: a photo, a semi-transparent black band near the top holding
 * an icon and the name, and a band over the lower 30% holding category, address and either a
 * distance plus price or a five-star rank. setKardInformation and setTextsSize store the content
 * and text styling. onDraw derives the layout sizes from the view height, and createFramePhoto
 * paints everything into a new bitmap using those sizes, so it depends on onDraw having run with a
 * nonzero height. getEllipseStaticLayoutText fits each text block to a width and a line limit.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

public class BusinessKardGalleryItem extends ImageView {
	private String name;

	private String category;
	private String address;

	private int nameTextSize;
	private int categoryTextSize;
	private int addressTextSize;

	Typeface tfName;
	Typeface tfCategory;
	Typeface tfAddress;

	private TextPaint textPaint = null;
	private Paint paintText = null;

	/**
	 * Icon side and margins, all set in onDraw from the height; the left margin also serves as the
	 * inset for the lower text blocks and the star row.
	 */
	private float bmpIconWidth;
	private float bmpIconLeftMargin;
	private float bmpIconTopMargin;

	private Bitmap bmpIcon = null;

	/**
	 * Top edge of the lower band: 70% of the height, truncated to an integer (height 300 gives
	 * 210).
	 */
	private float y0BottomRect;

	private Bitmap imageDrawable = null;

	private final static String ELLIPSIS = "...";
	/**
	 * Chooses the bottom row: true shows distance and price, false shows the star rank.
	 */
	private boolean isHasPrice;

	/**
	 * Number of yellow stars out of five, updated only when no price is given; 5 or more fills all
	 * five, 0 or less fills none.
	 */
	int starRank = 0;
	private String price;
	private String distanceUnit;

	/**
	 * Card size in pixels. realHeight is the view height and realWidth is derived from it in
	 * onDraw; both are zero until the first draw.
	 */
	int realWidth = 0;
	int realHeight = 0;

	public BusinessKardGalleryItem(Context context) {
		super(context);
		initilize();
	}

	public BusinessKardGalleryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initilize();
	}

	public BusinessKardGalleryItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initilize();
	}

	/**
	 * textPaint is shared by every text block and each block sets size and typeface before layout,
	 * so a block that sets neither inherits the previous block's style.
	 */
	private void initilize() {
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);

		paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintText.setAlpha(122);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

	}

	/**
	 * With no price (null or empty), the distance is appended as "address - distance", or used
	 * alone when the address is empty, and the star rank is stored. With a price, address and
	 * distance stay separate for the price row, and starRank keeps its previous value.
	 */
	public void setKardInformation(String url, String name, String address, String distanceUnit, String strCategory, int starRank, String price, String iconPath, int iconSize) {

		this.name = name;

		this.category = strCategory;

		if ((price == null || price.equals(""))) {
			this.starRank = starRank;
			isHasPrice = false;
			if (address.length() > 0)
				this.address = address + " - " + distanceUnit;
			else
				this.address = distanceUnit;
		} else {
			this.price = price;
			this.address = address;
			this.distanceUnit = distanceUnit;
			isHasPrice = true;
		}
	}

	public void setTextsSize(int nameTextSize, int categoryTextSize, int addressTextSize, Typeface tfName, Typeface tfCategory, Typeface tfAddress) {
		this.nameTextSize = nameTextSize;
		this.categoryTextSize = categoryTextSize;
		this.addressTextSize = addressTextSize;

		this.tfName = tfName;
		this.tfCategory = tfCategory;
		this.tfAddress = tfAddress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 20:30

		realHeight = getHeight();
		// Keeps a 20:30 aspect taken from the height, less 4 px. Height 300 gives width 196, icon
		// 42, left margin 7.875, top margin 5.25 and lower band top 210.
		realWidth = realHeight * 20 / 30 - 4;
		bmpIconWidth = (float) realHeight * 0.8f * 7f / 40f;
		bmpIconLeftMargin = (float) realHeight * 0.15f * 7f / 40f;
		bmpIconTopMargin = (float) realHeight * 0.1f * 7f / 40f;
		y0BottomRect = realHeight * 7 / 10;
	}

	/**
	 * Each block ends with restore then save, so the next translate starts from the untranslated
	 * canvas; without this the offsets would accumulate.
	 */
	private Bitmap createFramePhoto() {

		// Color.TRANSPARENT is 0, so setting alpha 122 afterwards yields black at about 48%
		// opacity, which darkens both bands behind the text.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.TRANSPARENT);
		paint.setAlpha(122);
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		Bitmap output;
		// RGB_565 is used before Honeycomb and ARGB_8888 from Honeycomb on; RGB_565 has no alpha
		// channel.
		if (!Utils.hasHoneycomb()) {
			output = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.RGB_565);
		} else {
			output = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(output);

		Rect destBmpRect = new Rect(0, 0, realWidth, realHeight);
		// The photo is scaled to the whole card rectangle, ignoring its own aspect ratio.
		canvas.drawBitmap(imageDrawable, null, destBmpRect, null);
		canvas.save();

		// 1 rect name
		RectF rectFTop = new RectF(0, realHeight / 10, realWidth, realHeight * 11 / 40);
		// The top band runs from 10% to 27.5% of the height by integer division; height 300 gives
		// 30 to 82.
		canvas.drawRect(rectFTop, paint);
		canvas.restore();
		canvas.save();

		if (bmpIcon != null) {
			// The scaled copy replaces bmpIcon, so a later draw rescales from the already scaled
			// bitmap.
			bmpIcon = Bitmap.createScaledBitmap(bmpIcon, (int) bmpIconWidth, (int) bmpIconWidth, true);

			canvas.drawBitmap(bmpIcon, bmpIconLeftMargin, rectFTop.top + bmpIconTopMargin, paint);
			canvas.restore();
			canvas.save();
		}

		// 2 rect price
		RectF rectFBottom = new RectF(0, y0BottomRect, realWidth, realHeight);
		canvas.drawRect(rectFBottom, paint);
		canvas.restore();
		canvas.save();

		// 3 draw name
		textPaint.setTextSize(nameTextSize);
		textPaint.setTypeface(tfName);
		// The name gets up to two lines to the right of the icon: it starts half a margin after
		// the icon and ends one margin before the right edge.
		StaticLayout staticLayout = getEllipseStaticLayoutText(Html.fromHtml(name), textPaint,
				(int) (realWidth - (bmpIconWidth + bmpIconLeftMargin * 5f / 2f)), 1.0f, 0.f, 2, "");

		canvas.translate(bmpIconWidth + bmpIconLeftMargin * 3f / 2f, rectFTop.top + (int) (rectFTop.height() * 0.05));
		staticLayout.draw(canvas);
		canvas.restore();
		canvas.save();

		// 4 draw category1
		textPaint.setTextSize(categoryTextSize);
		textPaint.setTypeface(tfCategory);
		// The category is limited to one line, inset one margin on each side and half a margin
		// below the top of the lower band.
		staticLayout = getEllipseStaticLayoutText(category, textPaint, (int) (realWidth - bmpIconLeftMargin * 2), 1.0f, 0.f, 1, "");
		canvas.translate(bmpIconLeftMargin, (int) (y0BottomRect + bmpIconLeftMargin * 0.5));
		staticLayout.draw(canvas);
		canvas.restore();
		canvas.save();

		// 6 draw address
		textPaint.setTextSize(addressTextSize);
		textPaint.setTypeface(tfAddress);

		// Keeps the text from the last '-' onward so an ellipsized address still ends with it: "a
		// long street - 2 km" cut to two lines becomes something like "a long st... - 2 km". With
		// no hyphen the plain "..." is used.
		int lastIndex = address.toString().lastIndexOf("-");
		int length = address.length();
		String strLastWord = "";

		if (lastIndex >= 0 && length >= 0) {
			strLastWord = address.subSequence(lastIndex, length).toString();

		}
		StaticLayout staticLayoutAddress = getEllipseStaticLayoutText(address, textPaint,
				(int) (realWidth - bmpIconLeftMargin * 2), 1.0f, 0.f, 2, strLastWord);

		// placed below the category line
		canvas.translate(bmpIconLeftMargin, (int) (y0BottomRect + staticLayout.getHeight() + bmpIconLeftMargin * 0.5));
		staticLayoutAddress.draw(canvas);
		canvas.restore();
		canvas.save();

		// 7 draw price or star rank
		if (isHasPrice) {
			// 6.1 draw unit
			StaticLayout staticLayoutDistance;
			// The distance gets one line across three fifths of the width and keeps its last
			// space-separated word after the ellipsis; it reuses the address size and typeface.
			staticLayoutDistance = getEllipseStaticLayoutText(distanceUnit, textPaint, (int) (realWidth * 3 / 5 - bmpIconLeftMargin), 1.0f, 0.f, 1, distanceUnit.substring(distanceUnit.lastIndexOf(" "), distanceUnit.length()));
			// Distance and price share a row whose top is one margin plus realWidth/8 above the
			// bottom, the same height the star row uses.
			canvas.translate(bmpIconLeftMargin, realHeight - bmpIconLeftMargin - realWidth / 8);
			staticLayoutDistance.draw(canvas);
			canvas.restore();
			canvas.save();

			// 6.2 draw price
			textPaint.setTextSize(nameTextSize);
			textPaint.setTypeface(tfName);
			
			// A numeric price is reformatted through double, so "12" becomes "$ 12.0", and
			// unparseable text stays unchanged. The result is stored back; on a later draw "$
			// 12.0" no longer parses and stays as is.
			try {
				double value = Double.parseDouble(price);
				price = "$ " + value;
			} catch (Exception e) {
			}
			StaticLayout staticLayoutPrice;
			staticLayoutPrice = getEllipseStaticLayoutText(price, textPaint, realWidth * 2 / 5, 1.0f, 0.f, 1, "");
			// A price that fits is laid out again at its exact text width, so the translate below
			// right-aligns it one margin from the edge; an ellipsized price keeps the two-fifths
			// width.
			if (!staticLayoutPrice.getText().toString().contains(ELLIPSIS)) {
				staticLayoutPrice = new StaticLayout(price, textPaint, (int) textPaint.measureText(price, 0, price.length()), android.text.Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.f, false);
			}
			canvas.translate(realWidth - bmpIconLeftMargin - staticLayoutPrice.getWidth(), realHeight - bmpIconLeftMargin - realWidth / 8);
			staticLayoutPrice.draw(canvas);
			canvas.restore();
			canvas.save();
		} else {
			drawStarRank(canvas, bmpIconLeftMargin, realWidth / 8);
		}

		canvas.restore();
		canvas.save();

		return output;
	}

	private StaticLayout getEllipseStaticLayoutText(CharSequence srcText,
			TextPaint workingPaint, int wantedWidth, float spacingMult,
			float spacingAdd, int maxLines, String strLastWord) {

		CharSequence workingText = srcText;
		String append = "...";

		// toString drops spans, so styled input such as the HTML name is laid out as plain text.
		workingText = srcText.toString();

		Layout layout = createWorkingLayout(workingText.toString(), workingPaint,
				wantedWidth, spacingMult, spacingAdd);

		if (layout.getLineCount() > maxLines) {

			if (strLastWord.isEmpty())
				append = "...";
			else
				append = "... " + strLastWord;

			CharSequence ellipsizeWorkingText = workingText;

			int lastLine = maxLines - 1;

			int end = layout.getLineEnd(lastLine);

			int start = layout.getLineStart(lastLine);

			float lineWidthPadded = layout.getLineWidth(lastLine);

			float elipseWidth = workingPaint.measureText(append);

			int offset = end;

			float widthNeedToBeDeleted = 0;

			// shorten the last allowed line until the ellipsis fits
			while (lineWidthPadded + elipseWidth > wantedWidth && offset > start) {
				offset--;
				// The measure includes the character at offset while the cut below excludes it, so
				// the kept text is one character shorter than the last width checked.
				widthNeedToBeDeleted = workingPaint.measureText(srcText.subSequence(start, offset + 1).toString());
				lineWidthPadded = widthNeedToBeDeleted;
			}

			ellipsizeWorkingText = srcText.subSequence(0, offset).toString().trim();
			workingText = ellipsizeWorkingText + append;
		}

		StaticLayout textLayout = new StaticLayout(workingText.toString(),
				workingPaint, wantedWidth, Layout.Alignment.ALIGN_NORMAL,
				spacingMult, spacingAdd, false);

		return textLayout;
	}

	/**
	 * A trial layout used only to count lines and measure the last line before any ellipsis is
	 * added.
	 */
	private Layout createWorkingLayout(String workingText,
			TextPaint workingPaint, int wantedWidth, float spacingMult,
			float spacingAdd) {

		return new StaticLayout(workingText, workingPaint, wantedWidth,
				Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, false);

	}

	/**
	 * Draws five square stars of iconSize px in a row from left, with their bottom one margin
	 * above the card bottom; the first starRank stars are yellow. Height 300 gives stars of 24 px
	 * spanning 120 px.
	 */
	private void drawStarRank(Canvas canvas, float left, int iconSize) {

		BitmapDrawable starDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_star_yellow);
		final Bitmap yellowStar = starDrawable.getBitmap();
		starDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_star_white);
		final Bitmap whiteStar = starDrawable.getBitmap();

		for (int i = 0; i < 5; i++) {
			Bitmap bitmap = whiteStar;
			if (i < starRank) {
				bitmap = yellowStar;
			}
			bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
			canvas.drawBitmap(bitmap, left + iconSize * i, realHeight - left - iconSize, textPaint);
		}
	}

}
