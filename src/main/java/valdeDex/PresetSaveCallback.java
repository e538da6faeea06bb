package valdeDex;

import sibling.Office.dialog.TextCallback;
import sibling.Office.pro.StylePreset;

   class PresetSaveCallback extends TextCallback {
    final PresetMenuCallback owner;

                PresetSaveCallback (PresetMenuCallback callback) {
                	owner=callback; 
                }

				/**
				 * Null text saves nothing. The font is stored as Default when unset, unchanged
				 * when exactly Default, otherwise with its last four characters cut, e.g.
				 * "Arial.ttf" becomes "Arial". Text size is narrowed to short.
				 */
				public void onTextEntered(String text) {
					if (text != null) {

				
						owner.owner.presets
								.savePreset(
										(text),
										new StylePreset(text,
												owner.owner.pageView.editor.currentFontName == null ? "Default"
														: ( owner.owner.pageView.editor.currentFontName
																.equals("Default") ? owner.owner.pageView.editor.currentFontName
																		: ( owner.owner.pageView.editor.currentFontName
																				.substring(
																						0,
																						owner.owner.pageView.editor.currentFontName
																								.length() - 4) )),
												owner.owner.pageView.editor.isBold,
												owner.owner.pageView.editor.isItalic,
												owner.owner.pageView.editor.isStrike,
												owner.owner.pageView.editor.isUnderline,
												(short) owner.owner.pageView.editor.currentTextSize,
												owner.owner.pageView.editor.currentColor,
												owner.owner.pageView.editor.lineSpacing),
										owner.owner.context);

						
					}
				}
			};
