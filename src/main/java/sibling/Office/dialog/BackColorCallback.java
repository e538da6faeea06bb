/*
 * Receives picks from the background color grid opened by BackColorView and writes them into the
 * owning ConfirmDialog.
 */
package sibling.Office.dialog;

class BackColorCallback extends ColorCallback
        {
            final BackColorView colorView;

            BackColorCallback(BackColorView colorView)
            {
                super();
                this.colorView = colorView;
            }

            @Override
            public void onPicked(int ID, int color)
            {
                // An ID of -11 ends picking: the picker reference is dropped and the stored color
                // stays as it was.
                if(ID == -11)
                {
                    colorView.dialog.colorPicker = null;
                    return;
                }

                colorView.dialog.backColor = color;
                colorView.dialog.backColorView.invalidate();
            }
        }
