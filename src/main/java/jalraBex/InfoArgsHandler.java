/*
 * Takes the fields edited in the file info dialog. A null result keeps the old docInfo; either way
 * the info button is reset and the dialog reference is dropped.
 */
package jalraBex;

import sibling.Office.dialog.ArgsHandler;

class InfoArgsHandler extends ArgsHandler {

  final InfoTouchListener host;

  InfoArgsHandler(InfoTouchListener hhost) {
    super();
    host = hhost;
  }

  @Override
  public void handle(String[] args) {
    if (args != null) {
      host.host.docInfo = args;
    }
    host.host.infoButton.setBackgroundResource(sibling.Office.pro.R.raw.info);
    System.gc();
    host.host.printDialog = null;
  }

}
