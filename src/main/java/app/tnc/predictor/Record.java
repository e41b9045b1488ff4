/*
 * Empty record type, held in a list by RecordList.
 */
package app.tnc.predictor;

public class Record {
}
