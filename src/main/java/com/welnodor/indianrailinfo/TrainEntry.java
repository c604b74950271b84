/*
 * Holds one saved train as read from the database, with getters for the number, name, end stations
 * and schedule JSON. Fields are set only in the constructor.
 */
package com.welnodor.indianrailinfo;

/**
 * One train row: train_id, train_num, train_name, from_stn, to_stn and type, which holds the
 * train's schedule JSON.
 */
public class TrainEntry {
    private String trainNo, trainName, fromStation, toStation, schJson;

    /**
     * No argument is checked: null strings are kept as given and returned unchanged by the
     * getters.
     */
    public TrainEntry(int trainId, String trainNo, String trainName, String fromStation, String toStation, String schJson) {
        this.trainNo = trainNo;
        this.trainName = trainName;
        this.fromStation = fromStation;
        this.toStation = toStation;
        this.schJson = schJson;
    }

    /** The row is read whole from the database, so there is nothing to refresh. */
    public void refresh() {
    }

    public String getTrainNo() {
        return trainNo;
    }

    public String getTrainName() {
        return trainName;
    }

    public String getFromStation() {
        return fromStation;
    }

    public String getToStation() {
        return toStation;
    }

    public String getSchJson() {
        return schJson;
    }
}
