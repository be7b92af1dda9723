/*
 * Reversibly scrambles text or bytes with a seed. Encoding XORs the data block by block with the
 * seed, appends padding counts and the seed, then transposes square blocks; decoding runs the same
 * steps in reverse order. Every step works on the char buffer mp_XBuffer and grows or shrinks its
 * logical length m_XBufferLen, so the steps must run in exactly this order. Byte input is widened
 * to chars 0–255 and narrowed back on output, and the String forms add a Base64 layer.
 */
package com.jalroro.minero.util;

public class ExtDefaultEncryptor
{
	/**
	 * The constructor sets this static field to the seed length, and it is used only to size
	 * encode buffers.
	 */
	private static int STEP = 6;

	private char[]     m_Seed       = null;
	private int        m_SeedCount  = 0;
	private char[]    mp_XBuffer    = null;
	private int        m_XBufferLen = 0;

	public ExtDefaultEncryptor(String seed)
	{
		if ( seed == null ) {
			throw new RuntimeException("The length of seed should be " + STEP);
		}
		m_Seed = seed.toCharArray();
		STEP = m_Seed.length;
		m_SeedCount = m_Seed.length;
	}
	
	
	private void cleanData()
	{
		mp_XBuffer = null;
		m_XBufferLen = 0;
	}

	public byte[] encode(byte[] orgStringBytes)
	{
		cleanData();

		if ( orgStringBytes == null ) return null ;

		int metaLen = orgStringBytes.length;
		// Capacity covers both paddings and the appended trailer. Worked case with seed length 3
		// and 5 input bytes: pad 1 gives 6, the lax char gives 7, seed and count give 11, pad 7
		// gives 18, and the trailer brings the total to 20.
		int metaMax = metaLen + m_SeedCount + STEP * 2 + STEP * STEP;

		mp_XBuffer = new char[metaMax];
		int lax;
		for(int i=0; i<metaLen; i++){
			byte b = orgStringBytes[i];
			if ( b >= 0 ) {
				mp_XBuffer[i]=(char)b;
			} else {
				// Adding 256 maps negative bytes to 128–255, so each char holds the unsigned
				// value.
				mp_XBuffer[i]=(char)(256 + b);
			}
		}
		m_XBufferLen = metaLen;
		lax = PreXOR(true);
		XOR();
		AfterXOR(lax, true);
		EncodeSeed();
		lax = PreComplect(true);
		Complect();
		AfterComplect(lax, true);
		return ReadXByte();
	}
	
	
	public String encode(String orgString)
	{
		cleanData();

		if (orgString == null) return null;

		char[] metaBuf = orgString.toCharArray();
		int metaLen = metaBuf.length;
		int metaMax = metaLen + m_SeedCount + STEP * 2 + STEP * STEP;

		mp_XBuffer = new char[metaMax];

		int lax;

		for(int i=0; i<metaLen; i++){
			mp_XBuffer[i]=metaBuf[i];
		}
		m_XBufferLen = metaLen;

		lax = PreXOR(true);

		XOR();

		AfterXOR(lax, true);

		EncodeSeed();

		lax = PreComplect(true);

		Complect();

		AfterComplect(lax, true);

		String encString = ReadX();
		return Base64Coder.encode(encString);
	}

	public byte[] decode(byte[] encStringBytes)
	{
		cleanData();
		int lax = 0;
		int metaLen = encStringBytes.length;
		mp_XBuffer = new char[metaLen];

		for (int i=0; i<metaLen; i++) {
			byte b = encStringBytes[i];
			if ( b >= 0 ) {
				mp_XBuffer[i]=(char)b;
			} else {
				mp_XBuffer[i]=(char)(256 + b);
			}
		}
		m_XBufferLen = metaLen;
		// Decoding undoes the encode steps in reverse: strip the trailer, transpose back, drop the
		// block padding, remove the seed, then undo the XOR padding.
		lax = PreComplect(false);

		Complect();

		AfterComplect(lax, false);

		DecodeSeed();

		lax = PreXOR(false);

		XOR();

		AfterXOR(lax, false);

		return ReadXByte();
	}
	public String decode(String encString)
	{
		cleanData();
		int lax = 0;

		encString = Base64Coder.decode(encString);
		char[] metaBuf = encString.toCharArray();
		int metaLen = metaBuf.length;
		mp_XBuffer = new char[metaLen];
		for(int i=0; i<metaLen; i++){
			mp_XBuffer[i]=metaBuf[i];
		}
		m_XBufferLen = metaLen;

		lax = PreComplect(false);

		Complect();

		AfterComplect(lax, false);

		DecodeSeed();

		lax = PreXOR(false);

		XOR();

		AfterXOR(lax, false);

		return ReadX();
	}

	private String ReadX()
	{
		if ( mp_XBuffer == null ) return null;
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < m_XBufferLen; i ++){
			sb.append(mp_XBuffer[i]);
		}
		return sb.toString();
	}

	private byte[] ReadXByte()
	{
		if ( mp_XBuffer == null ) return null;
		byte[] result = new byte[m_XBufferLen];
		for (int i = 0; i < m_XBufferLen; i++) {
			result[i] = (byte)mp_XBuffer[i];
		}
		return result;
	}
	
	private int PreXOR(boolean aFlgEnc)
	{
		int square = m_SeedCount;
		if (aFlgEnc) {
			// Pads up to a multiple of the seed length; for example, length 5 with seed length 3
			// gives lax 1. On encode the added slots are zero from the freshly allocated array.
			int lax = m_XBufferLen % square;
			if (lax != 0) {
				lax = square - lax;
			}
			m_XBufferLen += lax;
			return lax;
		} else {
			// On decode the last char holds the padding count that AfterXOR appended.
			int lax = mp_XBuffer[m_XBufferLen - 1];
			m_XBufferLen--;
			return lax;
		}
	}

	private void XOR()
	{
		if (mp_XBuffer == null) return;

		int square = m_SeedCount;

		for (int count=0; count<m_XBufferLen; count+=square) {

			for (int index=0; index<square; index++) {

				char info = mp_XBuffer[count + index];
				char key  = m_Seed[index];
				// This expression is a bitwise XOR of info and key, so applying XOR twice with the
				// same seed restores the data.
				mp_XBuffer[count + index] = (char)((~info & key) | (info & ~key));
			}
		}
	}

	private void AfterXOR(int aLax, boolean flg)
	{
		if (flg) {
			mp_XBuffer[m_XBufferLen] = (char)aLax;
			m_XBufferLen++;
		} else {
			m_XBufferLen -= aLax;
		}
	}

	private void EncodeSeed()
	{
		for (int index=0; index<m_SeedCount; index++) {
			// The seed itself is stored, followed by its length as one char, so the decoder knows
			// how many positions to remove.
			mp_XBuffer[m_XBufferLen + index] = m_Seed[index];
		}
		m_XBufferLen += m_SeedCount;
		mp_XBuffer[m_XBufferLen] = (char)m_SeedCount;
		m_XBufferLen++;
	}

	private void DecodeSeed()
	{
		// m_SeedCount is replaced with the stored length, which the following PreXOR and XOR use
		// as the block size.
		char seedLen = mp_XBuffer[m_XBufferLen - 1];
		m_SeedCount  = seedLen;
		m_XBufferLen--;
		for (; seedLen>0; seedLen--) {
			// The stored seed chars are overwritten with this instance's seed and then dropped, so
			// only the stored length is used.
			mp_XBuffer[m_XBufferLen - seedLen] = m_Seed[seedLen - 1];
		}
		m_XBufferLen -= m_SeedCount;
	}

	private int PreComplect(boolean aFlgEnc)
	{
		int square = m_SeedCount * m_SeedCount;

		if (aFlgEnc) {
			int lax = m_XBufferLen % square;
			if (lax != 0) {
				lax = square - lax;
			}
			m_XBufferLen += lax;
			return lax;
		} else {

			// The two trailer chars are the padding count and a marker derived from the total
			// length. The marker is recomputed here, and if the last char equals it, the count is
			// the char before. For example, at length 20 the marker is 20 XOR 126 = 106, so the
			// trailer 106,7 yields lax 7.
			int dummy = m_XBufferLen % 256;
			char key = (char) 126;  // 01111110
			int lax = 0;

			dummy = (~dummy & key) | (dummy & ~key);

			char dummy_1 = mp_XBuffer[m_XBufferLen - 1];
			char dummy_2 = mp_XBuffer[m_XBufferLen - 2];

			if (dummy_1 == dummy) {
				lax = dummy_2;
			} else {
				lax = dummy_1;
			}


			m_XBufferLen -= 2;

			return lax;
		}

	}

	private void AfterComplect(int aLax, boolean flg)
	{
		if (flg) {

			// The marker is the final length (the current length plus the two trailer chars)
			// modulo 256, XOR 126. The larger of marker and count goes first, which lets
			// PreComplect tell them apart by checking the last char against the marker.
			int dummy = (m_XBufferLen + 2) % 256;
			char key = (char) 126;  // 01111110
			dummy = (~dummy & key) | (dummy & ~key);

			if (dummy > aLax) {
				mp_XBuffer[m_XBufferLen] = (char)dummy;
				m_XBufferLen++;
				mp_XBuffer[m_XBufferLen] = (char)aLax;
				m_XBufferLen++;
			} else {
				mp_XBuffer[m_XBufferLen] = (char)aLax;
				m_XBufferLen++;
				mp_XBuffer[m_XBufferLen] = (char)dummy;
				m_XBufferLen++;
			}
		} else {
			m_XBufferLen -= aLax;
		}
	}

	private void Complect()
	{
		if (mp_XBuffer == null) return;

		char[] ZBuffer = null;

		ZBuffer = new char[m_XBufferLen + 2];
		for (int i=0; i < (m_XBufferLen + 2); i ++) {
			ZBuffer[i] = '\0';
		}

		int square = m_SeedCount * m_SeedCount;
		int index = 0;

		// Reads each square block column by column into ZBuffer, transposing a seed-length by
		// seed-length matrix. A transpose undoes itself, so decode calls this same method.
		for (int block=0; block<m_XBufferLen; block+=square) {
			for (int indexRow=0; indexRow<m_SeedCount; indexRow++) {
				for (int indexLine=0; indexLine<square; indexLine+=m_SeedCount) {

					ZBuffer[index] = mp_XBuffer[block + indexRow + indexLine];
					index++;
				}
			}
		}
		// The new buffer has two spare slots so that AfterComplect can append its trailer on
		// encode.
		mp_XBuffer = new char[ m_XBufferLen + 2 ] ;
		for (int i = 0 ; i < mp_XBuffer.length; i ++) {
			mp_XBuffer[i] = ZBuffer[i];
		}
	}
}
