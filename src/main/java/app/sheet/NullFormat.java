/*
 * A java.text.Format whose format and parseObject both ignore their arguments and return null; it
 * stores the given XlsxWorkbook in outer.
 */
package app.sheet;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

class NullFormat extends Format {
	final XlsxWorkbook outer;
			NullFormat(XlsxWorkbook xlsxWorkbook){
				super();
				this.outer = xlsxWorkbook;
			}
			
			
			@Override
			public StringBuffer format(Object object, StringBuffer buffer,FieldPosition position) {
				return null;
			}
			
			@Override
			public Object parseObject(String string,ParsePosition position) {
				return null;
			}
			
		

}
