// Stand-in for the download library's request status (not served); see README.
package c.g.a;

public enum j {
    QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED
}
