/*
 * Keeps good and poor thresholds for signal strength and several broadband quality measures in the
 * "broadband_preferences" SharedPreferences file, with built-in defaults for any key never
 * written. Each getter reads one PreferenceKeys key, and each setter writes that key and commits
 * at once. Signal thresholds are stored as ints and all others as floats. CancelPressPreferences
 * keeps its flag in the same file.
 */
package com.evdeza.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class BroadbandPreferences {

	/**
	 * The good signal default, -45, is above the poor default, -65.
	 */
	private static int defaultGoodSignal=-45;
	private static int defaultPoorSignal=-65;
	
	/**
	 * -1 is the default for poor internet, for both buffering values and for the two spare values;
	 * the code gives -1 no special handling.
	 */
	private static float defaultGoodInternet=300;
	private static float defaultPoorInternet=-1;
	
	/**
	 * For HD, TV and email the good default is below the poor one (3 vs 15, 6 vs 15, 5 vs 9), but
	 * for video and music it is above (4 vs 1, 1 vs 0.5), so which direction counts as better
	 * differs per measure.
	 */
	private static float defaultGoodHd=3;
	private static float defaultPoorHd=15;
	
	private static float defaultGoodTv=6;
	private static float defaultPoorTv=15;
	
	private static float defaultGoodVideo=4;
	private static float defaultPoorVideo=1;
	
	private static float defaultGoodMusic=1;
	private static float defaultPoorMusic=0.5f;
	
	private static float defaultGoodEmail=5;
	private static float defaultPoorEmail=9;
	
	private static float defaultGoodJitter=5;
	private static float defaultPoorJitter=10;
	
	private static float defaultGoodBuffering=-1;
	private static float defaultPoorBuffering=-1;
	
	private static float firstSpareDefault=-1;
	private static float secondSpareDefault=-1;
	
	private SharedPreferences preferences;
	/**
	 * One Editor is created in the constructor and reused by every setter; each put is followed by
	 * commit, which writes to storage synchronously on the calling thread.
	 */
	private SharedPreferences.Editor editor;


	public BroadbandPreferences(final Context context) {
		this.preferences = context.getSharedPreferences("broadband_preferences", Context.MODE_PRIVATE);
		this.editor = preferences.edit();
	}
	
	
	public final float getPoorJitter() {
		// getFloat throws ClassCastException if a key was stored with another type, so setters for
		// these keys must keep using putFloat.
		return this.preferences.getFloat(PreferenceKeys.pJitterKey, defaultPoorJitter);
	}
	
	public final float getGoodJitter() {
		return this.preferences.getFloat(PreferenceKeys.gJitterKey, defaultGoodJitter);
	}
	
	public final void setPoorJitter(float poorJitter) {
		this.editor.putFloat(PreferenceKeys.pJitterKey, poorJitter).commit();
	}
	
	public final float getPoorBuffering() {
		return this.preferences.getFloat(PreferenceKeys.pBufferingKey, defaultPoorBuffering);
	}
	
	public final void setGoodJitter(float goodJitter) {
		this.editor.putFloat(PreferenceKeys.gJitterKey, goodJitter).commit();
	}
	
	public final float getGoodBuffering() {
		return this.preferences.getFloat(PreferenceKeys.gBufferingKey, defaultGoodBuffering);
	}
	
	public final void setPoorBuffering(float poorBuffering) {
		this.editor.putFloat(PreferenceKeys.pBufferingKey, poorBuffering).commit();
	}
	
	public final float getPoorEmail() {
		return this.preferences.getFloat(PreferenceKeys.pEmailKey, defaultPoorEmail);
	}
	
	public final void setGoodBuffering(float goodBuffering) {
		this.editor.putFloat(PreferenceKeys.gBufferingKey, goodBuffering).commit();
	}
	
	public final float getGoodEmail() {
		return this.preferences.getFloat(PreferenceKeys.gEmailKey, defaultGoodEmail);
	}
	
	public final void setPoorEmail(float poorEmail) {
		this.editor.putFloat(PreferenceKeys.pEmailKey, poorEmail).commit();
	}
	
	public final float getPoorMusic() {
		return this.preferences.getFloat(PreferenceKeys.pMusicKey, defaultPoorMusic);
	}
	
	public final void setGoodEmail(float goodEmail) {
		this.editor.putFloat(PreferenceKeys.gEmailKey, goodEmail).commit();
	}
	
	public final float getGoodMusic() {
		return this.preferences.getFloat(PreferenceKeys.gMusicKey, defaultGoodMusic);
	}
	
	public final void setPoorMusic(float poorMusic) {
		this.editor.putFloat(PreferenceKeys.pMusicKey, poorMusic).commit();
	}
	
	public final float getPoorVideo() {
		return this.preferences.getFloat(PreferenceKeys.pVideoKey, defaultPoorVideo);
	}
	
	public final void setGoodMusic(float goodMusic) {
		this.editor.putFloat(PreferenceKeys.gMusicKey, goodMusic).commit();
	}
	
	public final float getGoodVideo() {
		return this.preferences.getFloat(PreferenceKeys.gVideoKey, defaultGoodVideo);
	}
	
	public final void setPoorVideo(float poorVideo) {
		this.editor.putFloat(PreferenceKeys.pVideoKey, poorVideo).commit();
	}
	
	public final float getPoorTv() {
		return this.preferences.getFloat(PreferenceKeys.pTvKey, defaultPoorTv);
	}
	
	public final void setGoodVideo(float goodVideo) {
		this.editor.putFloat(PreferenceKeys.gVideoKey, goodVideo).commit();
	}
	
	public final float getGoodTv() {
		return this.preferences.getFloat(PreferenceKeys.gTvKey, defaultGoodTv);
	}
	
	public final void setPoorTv(float poorTv) {
		this.editor.putFloat(PreferenceKeys.pTvKey, poorTv).commit();
	}
	
	public final float getPoorHd() {
		return this.preferences.getFloat(PreferenceKeys.pHdKey, defaultPoorHd);
	}
	
	public final void setGoodTv(float goodTv) {
		this.editor.putFloat(PreferenceKeys.gTvKey, goodTv).commit();
	}
	
	public final float getGoodHd() {
		return this.preferences.getFloat(PreferenceKeys.gHdKey, defaultGoodHd);
	}
	
	public final void setPoorHd(float poorHd) {
		this.editor.putFloat(PreferenceKeys.pHdKey, poorHd).commit();
	}
	
	public final float getPoorInternet() {
		return this.preferences.getFloat(PreferenceKeys.pInternetKey, defaultPoorInternet);
	}
	
	public final void setGoodHd(float goodHd) {
		this.editor.putFloat(PreferenceKeys.gHdKey, goodHd).commit();
	}
	
	public final float getGoodInternet() {
		// Returns 300 until setGoodInternet has stored a value.
		return this.preferences.getFloat(PreferenceKeys.gInternetKey, defaultGoodInternet);
	}
	
	public final void setPoorSignal(int poorSignal) {
		// Signal keys are written with putInt and read with getInt; changing either side to float
		// would make the getter throw ClassCastException.
		this.editor.putInt(PreferenceKeys.pSignalKey, poorSignal).commit();
	}
	
	public final void setGoodInternet(float goodInternet) {
		this.editor.putFloat(PreferenceKeys.gInternetKey, goodInternet).commit();
	}
	
	public final int getPoorSignal() {
		// Returns -65 until setPoorSignal has stored a value.
		return this.preferences.getInt(PreferenceKeys.pSignalKey, defaultPoorSignal);
	}
	
	public final void setGoodSignal(int goodSignal) {
		this.editor.putInt(PreferenceKeys.gSignalKey, goodSignal).commit();
	}
	
	public final int getGoodSignal() {
		return this.preferences.getInt(PreferenceKeys.gSignalKey, defaultGoodSignal);
	}
	
	public final void setPoorInternet(float poorInternet) {
		this.editor.putFloat(PreferenceKeys.pInternetKey, poorInternet).commit();
	}
}
