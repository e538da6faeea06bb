/*
 * Picture shape that keeps its image as a PNG file in the app's private "aoppt" directory, plus a
 * bitmap scaled to its bounds for drawing. One constructor writes a given bitmap to a new file;
 * the other two wrap an existing file. prepare and updateTransform rebuild the scaled bitmap from
 * the file, refresh drops it, and drawContent paints it at the bounds' top-left. writeXmlParts
 * emits the pic element and its image relationship, and release recycles the bitmap and deletes
 * the file.
 */
package valdeDex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import valdeDex.render.RenderTask;
import sibling.Office.pro.MainOffice;

/**
 * Picture
 */
public class PictureElement extends SelectableShape {
	/**
	 * Backing PNG; copies made by copyShape share the same File.
	 */
	public File file;
	private Bitmap bitmap;
	/**
	 * One Paint shared by every picture; resetPaint nulls it, and the next constructor rebuilds
	 * it.
	 */
	public static Paint paint = null;
	private String hyperlink;

	public PictureElement(Context context, int left, int top, int right, int bottom, Bitmap bmp) {
		super(context, left, top, right, bottom);
		try {
			if (bmp == null) {
				throw new Throwable();
			}
			if (paint == null) {
				paint = new Paint();
				paint.setAntiAlias(true);
				paint.setDither(true);
			}
			// Scaled to the shape's integer width and height, e.g. bounds 10..210 by 20..120 give
			// a 200x100 bitmap.
			bitmap = Bitmap.createScaledBitmap(bmp, (int) (bounds.right - bounds.left), (int) (bounds.bottom - bounds.top), true);
			try {
				// createScaledBitmap can return the source itself, so the source is recycled only
				// when it is a different object.
				if (bmp != bitmap) {
					bmp.recycle();
				}
			} catch (Throwable e) {
			}
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 96, out);
			final byte[] data = out.toByteArray();

			file = context.getDir("aoppt", Context.MODE_PRIVATE);

			// The file name is the current time in milliseconds plus .png.
			FileOutputStream save = new FileOutputStream(file = new File(file, System.currentTimeMillis() + ".png"));

			save.write(data);

			save.flush();
			save.close();

			System.gc();
		} catch (Throwable e) {
			// Failures are rethrown unchanged and unchecked, so callers see the original error.
			throw sneakyThrow(e);
		}
	}

	public PictureElement(Context context, int left, int top, int right, int bottom, File image) {
		super(context, left, top, right, bottom);
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);
		}
		file = image;
	}

	public PictureElement(Context context, File image) {
		super(context, 0, 0, 0, 0);
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setDither(true);
		}
		file = image;
		decodeBitmap();
		// The decoded image keeps its natural size and is placed with its top-left at (100, 100).
		bounds.set(100f, 100f, bitmap.getWidth() + 100, bitmap.getHeight() + 100);
	}

	public static void resetPaint() {
		paint = null;
	}

	/**
	 * Decodes at the file's natural size, unlike prepare, which scales to the bounds; it runs only
	 * when there is no usable bitmap.
	 */
	private void decodeBitmap() {
		if (bitmap == null || bitmap.isRecycled()) {
			try {
				bitmap.recycle();
			} catch (Throwable e) {
			}
			try {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			} catch (Throwable e) {
			}
		}
	}

	@Override
	public byte writeXmlParts(ByteArrayOutputStream xmlDos, ByteArrayOutputStream relDos, int shapeId) throws IOException {
		// Offsets and extents convert bounds at 12700 per unit, e.g. left 10 gives x 127000; alpha
		// 0-255 maps to 0-100000, e.g. 128 gives 50196; the image relationship id is shapeId + 2.
		xmlDos.write((("<p:pic>" + "<p:nvPicPr>" + "<p:cNvPr id=\"" + shapeId + "\" name=\"Content Placeholder " + shapeId + "\">") + (hyperlink != null ? "<a:hlinkClick r:id=\"rId2\"/>" : "") + "</p:cNvPr>" + "<p:cNvPicPr><a:picLocks noGrp=\"1\" noChangeAspect=\"1\"/></p:cNvPicPr>" + "<p:nvPr><p:ph idx=\"1\"/></p:nvPr>" + "</p:nvPicPr>" + "<p:blipFill>" + "<a:blip r:embed=\"rId" + (shapeId + 2) + "\" cstate=\"print\">" + (translucent ? "<a:alphaRepl a=\""
				+ (int) ((100000 * alpha) / 255f) + "\"/>"
				: "") + "</a:blip>" + "<a:stretch><a:fillRect/></a:stretch>" + "</p:blipFill>" + "<p:spPr>" + "<a:xfrm"
				+ (rotated ? " rot=\"" + ((int) (Math.toRadians(angle) * 3.43774675E06)) + "\"" : "") + ">" + "<a:off x=\""
				+ (int) (bounds.left * 12700) + "\" y=\"" + (int) (bounds.top * 12700) + "\"/>" + "<a:ext cx=\""
				+ (int) (Math.abs(bounds.right - bounds.left) * 12700) + "\" cy=\"" + (int) (Math.abs(bounds.bottom - bounds.top) * 12700) + "\"/>"
				+ "</a:xfrm>" + "</p:spPr>" + "</p:pic>").getBytes());

		if (hyperlink != null) {
			RenderTask.writeHyperlinkRel(relDos, hyperlink);
		}

		RenderTask.writeImageRel(relDos, file.getName(), shapeId + 2);

		return 1;
	}

	@Override
	public void updateTransform() {
		super.updateTransform();

		try {
			// If the bitmap already matches the bounds' size, nothing is rebuilt; a null bitmap
			// throws here and falls through to a rebuild.
			if ((int) Math.abs(bounds.right - bounds.left) == bitmap.getWidth() && (int) Math.abs(bounds.bottom - bounds.top) == bitmap.getHeight()) {
				return;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		try {
			bitmap.recycle();
		} catch (Throwable e) {
		}

		System.gc();
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
			bitmap = Bitmap.createScaledBitmap(bmp, (int) (bounds.right - bounds.left), (int) (bounds.bottom - bounds.top), true);
		} catch (Throwable e) {
		}
		try {
			if (bmp != bitmap) {
				bmp.recycle();
			}
		} catch (Throwable e) {
		}
		System.gc();
	}

	@Override
	public void drawContent(Canvas canvas) {
		canvas.save();

		// Alpha is applied only for this draw and reset to 255 because the paint is shared by all
		// pictures.
		if (translucent) {
			paint.setAlpha(alpha);
			try {
				canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
			} catch (Throwable e) {
			}

			paint.setAlpha(255);
		} else {
			try {
				canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
			} catch (Throwable e) {
			}

		}
		canvas.restore();

	}

	@Override
	public void refresh() {
		try {
			bitmap.recycle();
		} catch (Throwable e) {
		}
		bitmap = null;
	}

	@Override
	public void prepare() {
		// Rebuilds only when the bitmap is missing or recycled, e.g. after refresh.
		if (bitmap == null || bitmap.isRecycled()) {
			try {
				bitmap.recycle();
			} catch (Throwable e) {
			}
			Bitmap bmp = null;
			try {
				bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
				bitmap = Bitmap.createScaledBitmap(bmp, (int) (bounds.right - bounds.left), (int) (bounds.bottom - bounds.top), true);
			} catch (Throwable e) {
			}
			try {
				if (bmp != bitmap) {
					bmp.recycle();
				}
			} catch (Throwable e) {
			}
		}
	}

	@Override
	protected SelectableShape copyShape() {
		PictureElement elem = null;
		try {
			// The copy wraps the same file rather than duplicating it and takes over bounds, alpha
			// and rotation; any failure yields null.
			elem = new PictureElement(MainOffice.instance, (int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom, file);
			elem.setAlpha(alpha);
			if (rotated) {
				elem.angle = angle;
				elem.rotated = true;
			}
		} catch (Throwable e) {
		}
		return elem;
	}

	@Override
	public void release() {
		try {
			bitmap.recycle();
		} catch (Throwable e) {
		}
		bitmap = null;
		try {
			// Unlike refresh, release also deletes the backing file and clears the reference.
			file.delete();
		} catch (Throwable e) {
		}
		file = null;
		System.gc();
	}

	// Rethrows any throwable without having to declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
