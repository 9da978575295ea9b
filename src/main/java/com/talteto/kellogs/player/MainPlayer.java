/*
 * Holds a list of prefetched media players, indexed in load order, with one switch that mutes
 * future playback. InitialiseSounds must run first. Every method that takes an index checks it
 * against the list size and prints a message instead of throwing. Starting a sound stops all the
 * others first, so at most one player started by playSound runs at a time. removeSound leaves a
 * null slot, so the indexes of the other sounds stay the same; removeSounds empties the list.
 */
package com.talteto.kellogs.player;

import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class MainPlayer {
    /**
     * Only checked when starting playback and in isPlaying; setting it to false does not stop a
     * sound that is already playing.
     */
    boolean SoundOn = true;

    Vector objVector = new Vector();

    /**
     * Creates a new instance of MainPlayer
     */
    public MainPlayer() {
    }

    public void setSound(boolean value) {
        SoundOn = value;
    }

    public boolean isSoundOn() {
        return SoundOn;
    }

    /**
     * The two arrays run in parallel, and each player is realized and prefetched before it is
     * stored. A file that fails to load is skipped, so later sounds shift down: if the 2nd of 3
     * fails, the 3rd becomes index 1. Players are appended, so a second call adds after the
     * existing ones. All loaded players end at volume 100.
     */
    public void InitialiseSounds(String soundsFileList[], String typeList[]) {
        int totalFileList = soundsFileList.length;

        for (int index = 0; index < totalFileList; index++) {
            try {
                Player objPlayer = Manager.createPlayer(new Object().getClass().getResourceAsStream(soundsFileList[index]), typeList[index]);
                objPlayer.realize();
                objPlayer.prefetch();
                objVector.addElement(objPlayer);
            } catch (Exception e) {
                System.out.println("MainPlayer.InitialiseSounds() error : " + "'index' : " + index + " " + e);
            }
        }
        setVolume(100);
    }

    public void playSound(int index) {
        if (index < 0 || index >= objVector.size()) {
            System.out.println("Index < 0 or Index >=" + objVector.size() + "(Number of Sounds)");
            return;
        }
        try {
            Player objPlayer = (Player) objVector.elementAt(index);
            if (objPlayer != null) {
                // A player that is already started is left running rather than restarted.
                if (objPlayer.getState() != Player.STARTED) {
                    if (SoundOn) {
                        stopSounds();
                        objPlayer.start();
                    }
                }
            } else {
                System.out.println("Sound " + index + " not found..NullPointerException");
            }
        } catch (MediaException e) {
            System.out.println("MainPlayer.playSound(int i) error = " + e);

        }
    }

    public void playSound(int index, int repeat) {
        if (index < 0 || index >= objVector.size()) {
            System.out.println("Index < 0 or Index >=" + objVector.size() + "(Number of Sounds)");
            return;
        }
        try {
            Player objPlayer = (Player) objVector.elementAt(index);
            if (objPlayer != null) {
                if (objPlayer.getState() != Player.STARTED) {
                    if (SoundOn) {
                        stopSounds();
                        // As MMAPI defines it, the count is the total number of plays, and -1
                        // means endless; it is set just before each start.
                        objPlayer.setLoopCount(repeat);
                        objPlayer.start();
                    }
                }
            } else {
                System.out.println("Sound " + index + " not found..NullPointerException");
            }
        } catch (MediaException e) {
            System.out.println("SoundPlayer.playSound(int i, int loopcount) error = " + e);

        }
    }

    public void setVolume(int i) {
        try {
            for (int index = 0; index < objVector.size(); index++) {
                Player objPlayer = (Player) objVector.elementAt(index);
                if (objPlayer != null) {
                    // Any exception here ends the whole loop, so the remaining players keep their
                    // previous level.
                    VolumeControl vc = (VolumeControl) objPlayer.getControl("VolumeControl");
                    vc.setLevel(i);
                } else {
                    System.out.println("Sound " + index + " not found..NullPointerException");
                }
                objVector.setElementAt(objPlayer, index);
            }
        } catch (Exception e) {
            System.out.println("SoundPlayer.setVolume() error = " + e);

        }

    }

    public void setVolume(int index, int i) {
        if (index < 0 || index >= objVector.size()) {
            System.out.println("Index < 0 or Index >=" + objVector.size() + "(Number of Sounds)");
            return;
        }
        try {
            Player objPlayer = (Player) objVector.elementAt(index);
            if (objPlayer != null) {
                VolumeControl vc = (VolumeControl) objPlayer.getControl("VolumeControl");
                vc.setLevel(i);
            } else {
                System.out.println("Sound " + index + " not found..NullPointerException");
            }
            objVector.setElementAt(objPlayer, index);
        } catch (Exception e) {
            System.out.println("MainPlayer.setVolume() error = " + e);

        }
    }

    /**
     * A started player counts as playing only while sound is switched on.
     */
    public boolean isPlaying(int index) {
        boolean res = false;
        if (index < 0 || index >= objVector.size()) {
            System.out.println("Index < 0 or Index >=" + objVector.size() + "(Number of Sounds)");
            return res;
        }
        Player objPlayer = (Player) objVector.elementAt(index);
        if (objPlayer != null) {            
            if (objPlayer.getState() == Player.STARTED) {
                if (SoundOn) {
                    res = true;
                } else {
                    res = false;
                }
            } else {
                res = false;
            }
        } else {
            System.out.println("Sound " + index + " not found..NullPointerException");
        }

        return res;
    }

    public void stopSound(int index) {
        if (index < 0 || index >= objVector.size()) {
            System.out.println("Index < 0 or Index >=" + objVector.size() + "(Number of Sounds)");
            return;
        }
        Player objPlayer = (Player) objVector.elementAt(index);
        if (objPlayer != null) {
            try {
                objPlayer.stop();
            } catch (Exception e) {
                System.out.println("MainPlayer.stopSound() error = " + e);
            }
        } else {
            System.out.println("Sound " + index + " not found..NullPointerException");
        }
        objVector.setElementAt(objPlayer, index);
    }

    public void stopSounds() {
        try {
            for (int index = 0; index < objVector.size(); index++) {
                Player objPlayer = (Player) objVector.elementAt(index);
                if (objPlayer != null) {
                    // An exception from one player ends the loop, so later players are not
                    // stopped.
                    objPlayer.stop();
                } else {
                    System.out.println("Sound " + index + " not found..NullPointerException");
                }
                objVector.setElementAt(objPlayer, index);
            }
        } catch (Exception e) {
            System.out.println("MainPlayer.stopSounds() error = " + e);
        }
    }

    public void removeSound(int index) {
        if (index < 0 || index >= objVector.size()) {
            System.out.println("Index < 0 or Index >=" + objVector.size() + "(Number of Sounds)");
            return;
        }
        try {
            Player objPlayer = (Player) objVector.elementAt(index);
            if (objPlayer != null) {
                // Stopped, deallocated and closed, then replaced by null so the list keeps its
                // size and the other indexes stay valid.
                objPlayer.stop();
                objPlayer.deallocate();
                objPlayer.close();
                objPlayer = null;
                objVector.setElementAt(objPlayer, index);
            }
        } catch (Exception e) {
            System.out.println("MainPlayer.deleteSounds() error = " + e);
        }
    }

    public void removeSounds() {
        try {
            for (int index = 0; index < objVector.size(); index++) {
                Player objPlayer = (Player) objVector.elementAt(index);
                if (objPlayer != null) {
                    objPlayer.stop();
                    objPlayer.deallocate();
                    objPlayer.close();
                    objPlayer = null;
                }
            }
            // Emptying the list resets the indexes, so the next InitialiseSounds starts again from
            // 0.
            objVector.removeAllElements();
        } catch (Exception e) {
            System.out.println("MainPlayer.stopAllSounds() error = " + e);
        }
    }
}
