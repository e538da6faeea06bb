/*
 * Handles touches on the email button. A release gathers the text of every layout on every page
 * into one spannable body. It then opens a chooser for a message/rfc822 send intent that carries
 * that body as EXTRA_TEXT. Press and other actions only swap the button image; other actions also
 * clear busy and return false.
 */
package sibling.Office.pro;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;

final class EmailTouchListener implements View.OnTouchListener{

    final DocumentView owner;

    EmailTouchListener(DocumentView owner){
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (RichTextDialog.showing) return true;
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            this.owner.emailButton.setBackgroundResource(R.raw.emailon);
        }else if(event.getAction() == MotionEvent.ACTION_UP){
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            // Speech spans are cleared before the page text is copied into the message.
            this.owner.pageView.clearSpeechSpans();
            SpannableStringBuilder br = new SpannableStringBuilder();
                  // Pages are read by short keys from 1 to pageMap.size(), so a map holding 3
                  // pages is read as keys 1, 2 and 3.
                  for(short s = 1;s < this.owner.pageMap.size() + 1;s++){
                for(int layoutIndex = 0;layoutIndex < this.owner.pageMap.get(s).layouts.size();layoutIndex++){
                    br.append(((android.text.Layout)
                            this.owner.pageMap.get(s).layouts.get(layoutIndex)).getText());
                    // Each layout's text is followed by a blank line, so layouts are separated by
                    // "\n\n" and the body also ends with one.
                    br.append("\n\n");
                }
            }
            i.putExtra(Intent.EXTRA_TEXT,br);
            i.setType("message/rfc822");
            this.owner.context.startActivity(Intent.createChooser(i, " Send As Message "));
            this.owner.emailButton.setBackgroundResource(R.raw.email);
            System.gc();
            this.owner.busy = false;
            return true;
        }else{
            this.owner.emailButton.setBackgroundResource(R.raw.email);
            System.gc();
            this.owner.busy = false;
            return false;
        }

        return true;
    }
}
