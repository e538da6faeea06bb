/*
 * A plain holder of a short page value and two int bounds, set once by the constructor.
 */
package sibling.Office.pro;

public class Location {
    short page;
    int start;
    int end;
    public Location(short Page, int Start, int End){
        page = Page;
        start = Start;
        end = End;
    }
}
