package com.obnevel.comics.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptUtils {

    private static final String ALGORITHM = "AES";
    private static final IvParameterSpec DEFAULT_IV = new IvParameterSpec(new byte[16]);
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private Cipher cipher;
    private Key key;
    private IvParameterSpec iv;

    /**
     * Constructs a new CryptUtils with provided password.<br>
     * CryptUtils will use a 128-bit key and a zero-filled iv spec.<br>
     * 
     * @param password CryptUtils will use MD5-hashed password as secret encryption/decryption key.
     */
    public CryptUtils(String password) {
        this(password, 128);
    }

    /**
     * Constructs new CryptUtils with key size that is equal to keySize parameter. A zero-filled iv spec will be used.<br>
     * 
     * @param password CryptUtils will use the hashed password as secret encryption/decryption key.
     * @param keySize Size of the key in bits; 256 uses SHA-256, any other value uses MD5 (128-bit).
     */
    public CryptUtils(String password, int keySize) {
        this(password, keySize, null);
    }

    /**
     * Constructs new CryptUtils with the following constraints:
     * <ul>
     * <li>Key size is equal to keySize parameter</li>
     * <li>Iv spec will be MD5-hashed viStr string, or zero-filled if viStr is null</li>
     * </ul>
     * 
     * @param password CryptUtils will use the hashed password as secret encryption/decryption key.
     * @param keySize Size of the key in bits; 256 uses SHA-256, any other value uses MD5 (128-bit).
     * @param viStr String that will be used as iv spec, it will be MD5-hashed if is not null.
     */
    public CryptUtils(String password, int keySize, String viStr) {
        if (keySize == 256) {
            this.key = new SecretKeySpec(CryptUtils.getHash("SHA-256", password), CryptUtils.ALGORITHM);
        } else {
            this.key = new SecretKeySpec(CryptUtils.getHash("MD5", password), CryptUtils.ALGORITHM);
        }
        
        if (viStr != null) {
            this.iv = new IvParameterSpec(CryptUtils.getHash("MD5", viStr));
        } else {
            this.iv = DEFAULT_IV;
        }
        
        this.init();
    }

    // Streams the source through the already initialised cipher in chunks of 1000 blocks.
    private void crypt(InputStream sourceStream, OutputStream destinationStream) throws IOException,
            BadPaddingException, IllegalBlockSizeException, ShortBufferException {
        int blockSize = cipher.getBlockSize() * 1000;
        int outputSize = cipher.getOutputSize(blockSize);

        byte[] inBytes = new byte[blockSize];
        byte[] outBytes = new byte[outputSize];
        int bytesRead = 0;

        boolean more = true;
        while (more) {
            bytesRead = sourceStream.read(inBytes);
            if (bytesRead == blockSize) {
                int bytesProcessed = cipher.update(inBytes, 0, blockSize, outBytes);
                destinationStream.write(outBytes, 0, bytesProcessed);
            } else {
                more = false;
            }
        }
        if (bytesRead > 0) {
            outBytes = cipher.doFinal(inBytes, 0, bytesRead);
        } else {
            outBytes = cipher.doFinal();
        }

        destinationStream.write(outBytes);
    }

    private static byte[] getHash(String algorithm, String string) {
        try {
            return getHash(algorithm, string.getBytes("UTF-8"));
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    private static byte[] getHash(String algorithm, byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(bytes);
            return digest.digest();
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    private void init() {
        try {
            this.cipher = Cipher.getInstance(TRANSFORMATION);
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }


    public static void main(String args[]){
        CryptUtils c = 
        
                new CryptUtils("YOUR_PASSWORD");

        String s = "e:/3.png";
        c.encrtpt(s, "e:/3.obnevel");
        c.decrypt("e:/3.obnevel", "e:/obnevel.png");
    }
    /**
     * Decrypts input bytes into output string using AES/CBC/PKCS5Padding transformation.
     * 
     * @param inputBytes bytes to decrypt.
     * @return decrypted information.
     * @throws RuntimeException if any cryptoexception occurs during decryption.
     */
    public String decrypt(byte[] inputBytes) {
        try {
            this.cipher.init(Cipher.DECRYPT_MODE, this.key, this.iv);
            
            byte[] decryptedBytes = this.cipher.doFinal(inputBytes);
            return new String(decryptedBytes, "UTF-8");
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Decrypts source file into destination file using AES/CBC/PKCS5Padding transformation.
     * 
     * @param fileSrcFullPath full source file path.
     * @param fileDstFullPath full destination file path.
     * @return true if file was decrypted.
     * @throws RuntimeException if any exception occurs during decryption.
     */
    public boolean decrypt(String fileSrcFullPath, String fileDstFullPath) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        File f = new File(fileSrcFullPath);
        File f1 = new File(fileDstFullPath);
        try {
        	
        	cipher.init(Cipher.DECRYPT_MODE, this.key, this.iv);

        	fis = new FileInputStream(f);
        	fos = new FileOutputStream(f1);
        	
        	CipherOutputStream cos = new CipherOutputStream(fos, cipher);
        	byte[] b = new byte[1024];
        	int i;
        	while((i=fis.read(b))!=-1){   
        		cos.write(b, 0, i);
        		cos.flush();
        	} 
        	cos.close();

        	return  true;
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e.getMessage());
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		} catch (InvalidKeyException e) {
			throw new RuntimeException(e.getMessage());
		} catch (InvalidAlgorithmParameterException e) {
			throw new RuntimeException(e.getMessage());
		} finally{
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					throw new RuntimeException(e.getMessage());
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					throw new RuntimeException(e.getMessage());
				}
			}
		}
    }

    /**
     * Encrypts source file into destination file using AES/CBC/PKCS5Padding transformation.
     * 
     * @param fileSrcFullPath full source file path.
     * @param fileDstFullPath full destination file path.
     * @return true if file was encrypted.
     * @throws RuntimeException if any exception occurs during encryption.
     */
    public boolean encrtpt(String fileSrcFullPath, String fileDstFullPath) {
        InputStream fis = null;
        OutputStream fos = null;
        File f = new File(fileSrcFullPath);
        File f1 = new File(fileDstFullPath);
        try {
        	
        	cipher.init(Cipher.ENCRYPT_MODE, this.key, this.iv);
        	
        	fis = new FileInputStream(f);
        	fos = new FileOutputStream(f1);

        	CipherInputStream cis = new CipherInputStream(fis, cipher);
        	byte[] b = new byte[1024];
        	int i;
        	while((i=cis.read(b))!=-1){        		
        		fos.write(b, 0, i);  
        		fos.flush();
        	} 
        	cis.close();

        	return  true;
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e.getMessage());
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		} catch (InvalidKeyException e) {
			throw new RuntimeException(e.getMessage());
		} catch (InvalidAlgorithmParameterException e) {
			throw new RuntimeException(e.getMessage());
		}finally{
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					throw new RuntimeException(e.getMessage());
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					throw new RuntimeException(e.getMessage());
				}
			}
		}
    }

}
