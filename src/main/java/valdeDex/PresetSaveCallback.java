/*
 * Saves the dispatcher's current style under the name typed into the prompt opened by
 * PresetMenuCallback. A null name saves nothing.
 */
package valdeDex;

import sibling.Office.dialog.TextCallback;
import sibling.Office.pro.StylePreset;

   class PresetSaveCallback extends TextCallback {
    final PresetMenuCallback owner;

                PresetSaveCallback (PresetMenuCallback callback) {
                	owner=callback; 
                }

				public void onTextEntered(String text) {
					if (text != null) {

				
						// The font is stored as "Default" when it is null or equal to that.
						// Otherwise the last four characters are cut, so "body.ttf" becomes
						// "body", and a name shorter than four characters throws. The size is cast
						// to short, and strike precedes italic in the arguments.
						owner.owner.presets
								.putPreset(
										(text),
										new StylePreset(text,
												owner.owner.pageView.keyDispatcher.currentFontName == null ? "Default"
														: ( owner.owner.pageView.keyDispatcher.currentFontName
																.equals("Default") ? owner.owner.pageView.keyDispatcher.currentFontName
																		: ( owner.owner.pageView.keyDispatcher.currentFontName
																				.substring(
																						0,
																						owner.owner.pageView.keyDispatcher.currentFontName
																								.length() - 4) )),
												owner.owner.pageView.keyDispatcher.boldActive,
												owner.owner.pageView.keyDispatcher.strikeActive,
												owner.owner.pageView.keyDispatcher.italicActive,
												owner.owner.pageView.keyDispatcher.underlineActive,
												(short) owner.owner.pageView.keyDispatcher.currentTextSize,
												owner.owner.pageView.keyDispatcher.currentColor,
												owner.owner.pageView.keyDispatcher.noneColor),
										owner.owner.context);

						
					}
				}
			};
