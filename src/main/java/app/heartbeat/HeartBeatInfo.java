/*
 * Reports which heartbeat, if any, is due for a tag; COMBINED's value 3 is SDK's 1 plus GLOBAL's
 * 2.
 */
package app.heartbeat;

public interface HeartBeatInfo {
    HeartBeatType getHeartBeatCode(String str);

    public enum HeartBeatType {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);
        
        private final int value;

        private HeartBeatType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
