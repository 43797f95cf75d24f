/*
 * Reads length-prefixed frames from an InputStream: readLength reads a fixed 8-byte header and
 * decodes the body length from it, and readData then reads exactly that many body bytes. A caller
 * would normally pass readLength's result to readData as needLength. Each method first asks
 * ASMUtils.getInterface for a handler and, if one is returned, hands the call to it and skips its
 * own body.
 */
package ctrip.business.comm;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.handle.SerializeReader;

import java.io.InputStream;

public class CommUtil
{
    /**
     * Blocks until 8 header bytes are read. Failures become SOTPException codes: 10003 when read
     * throws, 10001 on EOF before any byte, and 10002 for a short header or a negative length.
     */
    public static int readLength(InputStream is) throws Exception
    {
        if(ASMUtils.getInterface("24473c2a314262cdb8ae433ce4464eae",1)!=null)
            return (Integer)ASMUtils.getInterface("24473c2a314262cdb8ae433ce4464eae",1).accessFunc(1, new Object[]{is},null);
        int READ_MAX_SIZE = 8;
        byte[] lengthByte = new byte[READ_MAX_SIZE];

        int readByteSize = 0;
        try
        {
            // read may return fewer bytes than asked, so the loop keeps filling at the current
            // offset until all 8 are in.
            while (readByteSize < READ_MAX_SIZE)
            {
                int n = is.read(lengthByte, readByteSize, READ_MAX_SIZE - readByteSize);
                if (n == -1)
                {
                    // -1 marks a clean EOF before any byte, so it can be told apart from a partial
                    // header. For example, 3 bytes followed by EOF leaves readByteSize=3 and gives
                    // error 10002.
                    if (readByteSize == 0)
                        readByteSize = -1;
                    break;
                }
                readByteSize += n;
            }
        }
        catch (Exception e)
        {
            throw new SOTPException(10003, "read length exception:"+e.getMessage(), e);
        }
        if (readByteSize == -1)
        {
            throw new SOTPException(10001, "length -1 EOF");
        }
        else if (readByteSize != READ_MAX_SIZE)
        {
            throw new SOTPException(10002, "READ BODY LENGTH FAIL:readByteSize=" + readByteSize + ",should be " + READ_MAX_SIZE);
        }
        // All 8 header bytes are decoded as one int by SerializeReader.readInt.
        SerializeReader sr = new SerializeReader(lengthByte);
        int bodyLength = sr.readInt(READ_MAX_SIZE);
        if (bodyLength < 0)
        {
            throw new SOTPException(10002, "READ BODY LENGTH FAIL:bodyLength=" + bodyLength);
        }
        return bodyLength;
    }

    /**
     * Returns a new array of exactly needLength bytes, or throws if the stream ends first. A
     * needLength of 0 returns an empty array without reading.
     */
    public static byte[] readData(InputStream is, int needLength, int perLength) throws Exception
    {
        if(ASMUtils.getInterface("24473c2a314262cdb8ae433ce4464eae",2)!=null)
            return (byte[])ASMUtils.getInterface("24473c2a314262cdb8ae433ce4464eae",2).accessFunc(2, new Object[]{is,new Integer(needLength),new Integer(perLength)},null);
        if (needLength < 0)
        {
            throw new SOTPException(10002, "READ BODY LENGTH FAIL:needLength=" + needLength);
        }
        byte[] totalByte = new byte[needLength];

        int totalLength = 0;
        // Large bodies are read in chunks of at most perLength. With needLength=10000 and
        // perLength=4096, full reads ask for 4096, 4096 and then 1808 bytes.
        if (needLength > perLength)
        {
            while(totalLength<needLength)
            {
                int byteLength = 0;
                try {
                    if(needLength-totalLength>perLength)
                        byteLength = is.read(totalByte, totalLength, perLength);
                    else
                        byteLength = is.read(totalByte, totalLength, needLength-totalLength);
                }
                catch (Exception e) {
                    throw new SOTPException(10003, "read body exception:"+e.getMessage(), e);
                }
                if(byteLength==-1)
                    break;
                totalLength+=byteLength;
            }
        }
        else
        {
            // In this branch one read call may cover the whole remainder, and exceptions from read
            // are not wrapped in SOTPException.
            while(totalLength<needLength)
            {
                int byteLength = is.read(totalByte, totalLength, needLength-totalLength);
                if(byteLength==-1)
                    break;
                totalLength+=byteLength;
            }
        }
        // A stream that ends early leaves totalLength short. The counts are reported in a
        // RuntimeException rather than a partly filled array being returned.
        if(totalLength!=needLength)
        {
            Exception e=new RuntimeException("totalLength!=needLength : needLength="+needLength+",totalLength="+totalLength);
            throw e;
        }
        return totalByte;
    }
}
