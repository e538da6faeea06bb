/*
 * Receives picks from the foreground color grid opened by ForeColorView and writes them into the
 * owning ConfirmDialog.
 */
package sibling.Office.dialog;

class ForeColorCallback extends ColorCallback
        {
            final ForeColorView colorView;

            ForeColorCallback(ForeColorView colorView)
            {
                super();
                this.colorView = colorView;
            }

            @Override
            public void onPicked(int colorID, int color)
            {
                // An ID of -11 ends picking: the picker reference is dropped and the stored color
                // stays as it was.
                if(colorID == -11)
                {
                    colorView.dialog.colorPicker = null;
                    return;
                }

                colorView.dialog.foreColor = color;
                colorView.dialog.foreColorView.invalidate();
            }
        }
