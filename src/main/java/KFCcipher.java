/**
 * Encodes a string by byte substitution over a fixed table: the constructors load cipher_table
 * from cipher_String, and encipherRecord swaps each input byte found there for the entry a running
 * offset further along, wrapping modulo the table size. The offset starts at the multiplier times
 * the input length and shifts after every character, so one character at different positions can
 * map to different bytes.
 */
public class KFCcipher {

    private KFCservlet servletMain;

    static final String cipher_String = "w1pZUj,8LsYi|Ng9~PI>^%}@C&$5:`.V6[!S=lftqAhT_O4J\\-'b)< ?/nkoXa{W]dreBKyD\u007fR3#(cu7F+G\"" +
                                                    "0*xE;zmQv2M";

    static final int seedBase = 59;

    private int cipher_table_size = cipher_String.length();
    private byte cipher_table [] = new byte[cipher_table_size];

    // ------------------------------------------------------------------------
    // Routine:   KFCcipher
    //
    // Description:   Constructor for this cipher object
    //                   
    // ------------------------------------------------------------------------
    public KFCcipher(KFCservlet servlet_main) 
    {
        servletMain = servlet_main;

        cipher_table = cipher_String.getBytes();
    }   // end of constructor

    public KFCcipher() 
    {
        cipher_table = cipher_String.getBytes();
    }   // end of constructor

    // ------------------------------------------------------------------------
    // Routine:   encipherRecord
    //
    // Description:  This routine will encipher the data string passed
    //               to the method with the multiplier provided
    //                   
    // ------------------------------------------------------------------------
    public String encipherRecord(String data_string, int mult) {
        final String csz_method = "[KFCcipher:encipherRecord] ";

        int position = 0;
        int table_index = 0;

        int local_act_index = 0;
        int local_multiplier = mult;
        int tableEntries = cipher_table_size;
        int dataLength = data_string.length();
        byte local_input_string [];

        local_multiplier = seedBase*dataLength;
        local_input_string = new byte[dataLength];

        // A positive mult replaces seedBase; for a 3-character input and mult 0 the start offset
        // is 59*3 = 177.
        if(mult > 0) {
         local_multiplier = mult * dataLength;
        }

        local_input_string = data_string.getBytes();

        local_act_index = local_multiplier;

        // table_index is advanced once per pass, inside the loop body
        for(table_index = 0; table_index < dataLength; ) {

           for(position = 0; position < cipher_table_size; position += 1) {

               // A byte absent from the table is left unchanged, and break keeps only the first
               // matching position.
               if(cipher_table[position]== local_input_string[table_index]) {    

                   int work_int = (int)(position + local_act_index) % tableEntries;

                   // Java's % keeps the sign of its left operand, so this shift keeps the index in
                   // range if the offset is negative.
                   if(work_int < 0) {

                       work_int += tableEntries;
                   }

                   local_input_string[table_index]= cipher_table[work_int];
                   break;
               }
           }

           table_index += 1;


           // Odd steps subtract and even ones add, so from 177 the offsets run 177, 176, 178, 175,
           // 179, a net rise of one every two characters.
           if(table_index % 2 != 0) {

              local_act_index -= table_index;
           }
           else {

              local_act_index += table_index;
           }
        }   // end of loop

        return new String(local_input_string);

    }   // end of method

}   // end of kfcCipher class
