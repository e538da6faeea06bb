package doc.export;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

import sibling.Office.pro.MainOffice;
import xml.XmlDocument;
import xml.XmlElement;

public class DocxExtractor {

	/**
	 * document and numbering keep the whole XmlDocument, while the other parts keep only their
	 * root element.
	 */
	public XmlDocument document, numbering;
	public XmlElement documentRels, styles;
	public XmlElement comments, commentsRels, footer, footerRels, header,
			headerRels;
	public XmlElement theme;
	public XmlElement footnotes, footnotesRels, endnotes, endnotesRels,
			fontTable, fontTableRels;
	private File file = null;

	/**
	 * Raw XML of app.xml and core.xml, appended one after the other in entry order.
	 */
	String text = "";
	/**
	 * Maps a media file name, such as image1.png, to its bytes; null until the first media entry
	 * is read.
	 */
	Hashtable media = null;

	/**
	 * 0 before parse, 1 after both passes finish, 2 when parse hit an exception.
	 */
	byte status = 0;

	public DocxExtractor(File f) {
		this.file = f;
	}

	/**
	 * Case-insensitive mapping of a numbering format name to a code: "lowerRoman" gives 106,
	 * "decimal" gives 100, and any unlisted name, such as "bullet", falls back to 101.
	 */
	public static short numberFormatCode(String format) {
		return (short) (format.equalsIgnoreCase("upperLetter") ? 103 : (format
				.equalsIgnoreCase("lowerLetter") ? 104 : (format
				.equalsIgnoreCase("lowerRoman") ? 106 : (format
				.equalsIgnoreCase("decimal") ? 100
				: format.equalsIgnoreCase("upperRoman") ? 105 : 101))));
	}

	/**
	 * Writes restored font bytes to fonts/<key>.ttf under the app files directory; any I/O failure
	 * is swallowed and the font is simply not written.
	 */
	private void writeFontFile(String key, byte[] bytes) {
		// the font name comes from the document; it must stay a single file name
		if (key != null && (key.indexOf('/') != -1 || key.indexOf('\\') != -1)) {
			return;
		}

		try {
			OutputStream fs = new FileOutputStream(new File(
					MainOffice.instance.filesDir, "fonts/" + key + ".ttf"));
			fs.write(bytes);
			fs.flush();
			fs.close();
		} catch (Throwable t) {

		}
	}

	/**
	 * Works in place on the font bytes: the key loses its dashes and is hex-decoded, and two
	 * 16-byte blocks are XORed, so byteArray[0] and byteArray[16] both use keyBytes[15]. A non-hex
	 * key throws DecoderException, and a key under 16 bytes or a font under 32 bytes throws an
	 * index exception; parse catches either and sets status 2.
	 */
	private void deobfuscateFont(byte[] byteArray, String key)
			throws DecoderException {

		// Remove - and convert to byte[]
		byte[] keyBytes = Hex.decodeHex(key.replaceAll("-", "").toCharArray());

		// XOR the first 32 bytes with the key bytes in reverse order
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < ENCRYPTION_KEY_LENGTH; j++) {
				byteArray[i * ENCRYPTION_KEY_LENGTH + j] ^= keyBytes[ENCRYPTION_KEY_LENGTH
						- j - 1];
			}
		}
	}

	/**
	 * Saves font bytes unchanged to the externalFonts directory, where hasFont looks on a later
	 * parse; failures are swallowed.
	 */
	private void saveExternalFont(String name, byte[] array) {
		// the font name comes from the document; it must stay a single file name
		if (name != null && (name.indexOf('/') != -1 || name.indexOf('\\') != -1)) {
			return;
		}
		try {
			OutputStream fs = new FileOutputStream(new File(
					MainOffice.instance.getDir("externalFonts", 0), name
							+ ".ttf"));
			fs.write(array);
			fs.flush();
			fs.close();
		} catch (Throwable t) {

		}
	}

	/**
	 * Looks for an exact file name, first in the root of the app assets and then in the
	 * externalFonts directory; a lookup error counts as not found.
	 */
	private boolean hasFont(String name) {

		try {
			String[] fonts = MainOffice.instance.assets.list("");
			for (String s : fonts) {
				if (s.equals(name)) {
					return true;
				}
			}
		} catch (Throwable t) {
		}

		try {
			if (new File(MainOffice.instance.getDir("externalFonts", 0), name)
					.exists()) {
				return true;
			}
		} catch (Throwable t) {
		}

		return false;
	}

	/**
	 * Fills the part fields and media, then sets status; any exception ends the parse with status
	 * 2 and keeps whatever parts were loaded before it.
	 */
	public void parse() {
		ZipFile zf = null;
		try {
			zf = new ZipFile(file, ZipFile.OPEN_READ);
			// First pass: each .rels name is tested before its base name because
			// "document.xml.rels" also contains "document.xml".
			for (Enumeration<? extends ZipEntry> e = zf.entries(); e
					.hasMoreElements();) {
				ZipEntry ze = e.nextElement();
				if (ze.getName().indexOf("document.xml.rels") != -1) {
					documentRels = new XmlDocument(zf.getInputStream(ze)).root;
				} else if (ze.getName().indexOf("document.xml") != -1) {
					document = new XmlDocument(zf.getInputStream(ze));
				} else if (ze.getName().indexOf("fontTable.xml.rels") != -1) {
					fontTableRels = new XmlDocument(zf.getInputStream(ze)).root;
				} else if (ze.getName().indexOf("fontTable.xml") != -1) {
					fontTable = new XmlDocument(zf.getInputStream(ze)).root;
				}
			}

			String headerPath = null;
			String footerPath = null;
			try {
				// Picks the header and footer from the body-level section properties; any failure
				// here, such as a missing sectPr or relationship, is printed and leaves the path
				// null, so that part is skipped.
				XmlElement sectPr = document.findChild("w:body").getChildByName(
						"w:sectPr");
				XmlElement headerRef = sectPr
						.getChildByName("w:headerReference");
				if (headerRef != null) {

					// Steps through further headerReference children by index until one has w:type
					// "default"; if none has it, the first reference is used.
					int i = 1;
					while (headerRef != null
							&& !headerRef.getOwnAttribute("w:type").equals(
									"default")) {
						headerRef = sectPr.getChild("w:headerReference", i++);
					}

					if (headerRef == null) {
						headerRef = sectPr.getChildByName("w:headerReference");
					}

					// The r:id is resolved through the document relationships to a Target path,
					// which the second pass matches against entry names.
					XmlElement header = documentRels.getChildByAttribute(
							"Relationship", headerRef.getOwnAttribute("r:id"));
					headerPath = header.getOwnAttribute("Target");
				}

				XmlElement footerRef = sectPr
						.getChildByName("w:footerReference");
				if (footerRef != null) {

					int i = 1;
					while (footerRef != null
							&& !footerRef.getOwnAttribute("w:type").equals(
									"default")) {
						footerRef = sectPr.getChild("w:footerReference", i++);
					}

					if (footerRef == null) {
						footerRef = sectPr.getChildByName("w:footerReference");
					}

					XmlElement footer = documentRels.getChildByAttribute(
							"Relationship", footerRef.getOwnAttribute("r:id"));
					footerPath = footer.getOwnAttribute("Target");
				}

			} catch (Throwable t) {
				t.printStackTrace();
			}

			// Second pass, which depends on the document, its relationships and the font table
			// loaded by the first.
			for (Enumeration<? extends ZipEntry> e = zf.entries(); e
					.hasMoreElements();) {
				ZipEntry ze = e.nextElement();
				if (ze.getName().indexOf("/media/") != -1) {
					InputStream is = zf.getInputStream(ze);
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int count;
					while ((count = is.read(buffer)) != -1) {
						os.write(buffer, 0, count);
					}
					if (media == null) {
						media = new Hashtable();
					}
					// Keeps what follows the first slash after "media/": for
					// "word/media/image1.png" that slash is at index 10, giving "image1.png".
					String name = ze
							.getName()
							.substring(
									ze.getName().indexOf("/",
											ze.getName().indexOf("media/")) + 1);
					media.put(name, os.toByteArray());
					os.close();
					continue;
				}
				if (ze.getName().indexOf("styles.xml") != -1) {
					styles = new XmlDocument(zf.getInputStream(ze)).root;
					continue;
				}
				// Without this check, "numbering.xml.rels" would also match and be parsed as
				// numbering.
				if (ze.getName().indexOf("numbering.xml") != -1
						&& ze.getName().indexOf("numbering.xml.rels") == -1) {
					numbering = new XmlDocument(zf.getInputStream(ze));
					continue;
				} else if (ze.getName().indexOf("comments.xml.rels") != -1) {
					commentsRels = new XmlDocument(zf.getInputStream(ze)).root;
					continue;
				} else if (ze.getName().indexOf("comments.xml") != -1) {
					comments = new XmlDocument(zf.getInputStream(ze)).root;
					continue;
				} else if (ze.getName().indexOf("footnotes.xml.rels") != -1) {
					footnotesRels = new XmlDocument(zf.getInputStream(ze)).root;
					continue;
				} else if (ze.getName().indexOf("footnotes.xml") != -1) {
					footnotes = new XmlDocument(zf.getInputStream(ze)).root;
					continue;
				} else if (ze.getName().indexOf("endnotes.xml.rels") != -1) {
					endnotesRels = new XmlDocument(zf.getInputStream(ze)).root;
					continue;
				} else if (ze.getName().indexOf("endnotes.xml") != -1) {
					endnotes = new XmlDocument(zf.getInputStream(ze)).root;
					continue;
				} else if (footerPath != null
						&& ze.getName().indexOf(footerPath + ".rels") != -1) {
					// A footer's .rels entry also contains the footer path, so it is tested first;
					// the header checks follow the same order.
					footerRels = new XmlDocument(zf.getInputStream(ze)).root;
					continue;
				} else if (footerPath != null
						&& ze.getName().indexOf(footerPath) != -1) {
					footer = new XmlDocument(zf.getInputStream(ze)).root;
					continue;
				} else if (headerPath != null
						&& ze.getName().indexOf(headerPath + ".rels") != -1) {
					headerRels = new XmlDocument(zf.getInputStream(ze)).root;
					continue;
				} else if (headerPath != null
						&& ze.getName().indexOf(headerPath) != -1) {
					header = new XmlDocument(zf.getInputStream(ze)).root;
					continue;
				} else if (ze.getName().indexOf("theme1.xml") != -1) {
					theme = new XmlDocument(zf.getInputStream(ze)).root;
					continue;
				} else if (ze.getName().indexOf("fonts/") != -1) {

					// The text that fontTableRels returns for the file name is cut at the first
					// quoted value after "Id", such as rId1. That id locates the font element,
					// whose w:name names the saved file.
					XmlElement fontTableRels = this.fontTableRels;
					String fontPath = ze.getName().substring(
							ze.getName().lastIndexOf("/") + 1);
					String content = fontTableRels.findContent(fontPath);
					int start = content.indexOf("\"", content.indexOf("Id")) + 1;
					String rel = content.substring(start,
							content.indexOf("\"", start));
					XmlElement font = fontTable.findByRelId(rel);
					String name = font.getOwnAttribute("w:name");
					// Writes only fonts missing from assets and externalFonts, and only when the
					// relationship sits on w:embedRegular; other embedded styles are skipped.
					if (!hasFont(name + ".ttf")) {
						XmlElement child = font.findChildContaining(rel);
						if (child.tagName.equals("w:embedRegular")) {
							byte[] buffer = new byte[1024 * 5];
							ByteArrayOutputStream os = new ByteArrayOutputStream();
							InputStream is = zf.getInputStream(ze);
							int count = is.read(buffer);
							while (count != -1) {
								os.write(buffer, 0, count);
								count = is.read(buffer);
							}
							// .odttf files are restored before saving; other font files are saved
							// as read.
							if (fontPath.indexOf(".odttf") != -1) {
								String key = child.getOwnAttribute("w:fontKey");
								// Drops the first and last character of the font key before it is
								// hex-decoded.
								key = key.substring(1, key.length() - 1);
								byte[] byteArray = os.toByteArray();
								deobfuscateFont(byteArray, key);
								writeFontFile(name, byteArray);
							} else {
								saveExternalFont(name, os.toByteArray());
							}
						}
					}

				} else if (ze.getName().indexOf("app.xml") != -1
						|| ze.getName().indexOf("core.xml") != -1) { // load
																		// document
																		// props
					char[] cBuffer = new char[512];
					// Reads the property part as UTF-8 in 512-char chunks and appends its whole
					// text to text.
					Reader is = new InputStreamReader(zf.getInputStream(ze),
							"UTF-8");
					int count = is.read(cBuffer);
					String str = "";
					while (count != -1) {
						str += new String(cBuffer, 0, count);
						count = is.read(cBuffer);
					}
					text += str;
					is.close();
				}
			}

			try {
				zf.close();
			} catch (Throwable t) {
			}
			// Reached only when both passes completed without an exception.
			status = 1;
		} catch (Throwable t) {
			t.printStackTrace();
			status = 2;
		} finally {
			try {
				zf.close();
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * call it to free objects of whole document
	 * 
	 */

	public void reset() {
		// Clearing file means a later parse fails when opening the zip and sets status 2.
		file = null;
		document = null;
		this.header = this.footer = null;
		this.fontTable = null;
		this.fontTableRels = null;
		this.styles = null;
		this.text = null;
		this.numbering = null;
		this.media = null;
		this.theme = null;

	}

	/**
	 * Size in bytes of each XOR block and of the key bytes used.
	 */
	private static final int ENCRYPTION_KEY_LENGTH = 16;

}
