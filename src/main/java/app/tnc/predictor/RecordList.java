/*
 * Wraps a mutable list of records, created empty at construction.
 */
package app.tnc.predictor;

import java.util.ArrayList;

public class RecordList {
    public ArrayList<Record> records = new ArrayList<>();
}
