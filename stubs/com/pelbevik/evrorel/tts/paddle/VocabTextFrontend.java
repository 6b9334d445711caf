// Stand-in for the Paddle speech engine (com.pelbevik.evrorel.tts.paddle, run on the native ONNX Runtime):
// a frontend reading the model's vocabulary (one token a line, its id the line number); each character
// is a token, and a character the vocabulary lacks maps to id 0. The pinyin and symbol tables are
// only checked to be there.
package com.pelbevik.evrorel.tts.paddle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VocabTextFrontend implements TextFrontend {
    private final String vocabPath;
    private final String pinyinPath;
    private final String symbolPath;
    private final Map<String, Long> vocab = new HashMap<>();

    public VocabTextFrontend(String vocabPath, String pinyinPath, String symbolPath) {
        this.vocabPath = vocabPath;
        this.pinyinPath = pinyinPath;
        this.symbolPath = symbolPath;
    }

    @Override
    public void init() throws Exception {
        for (String path : new String[]{pinyinPath, symbolPath}) {
            if (!new File(path).exists()) {
                throw new FileNotFoundException(path);
            }
        }
        vocab.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(vocabPath), "UTF-8"))) {
            String line;
            long id = 0;
            while ((line = reader.readLine()) != null) {
                vocab.put(line.trim(), id++);
            }
        }
    }

    @Override
    public List<String> split(String text) {
        List<String> result = new ArrayList<>();
        for (String part : text.split("[，。！？；、,.!?;\\n]+")) {
            if (!part.trim().isEmpty()) {
                result.add(part.trim());
            }
        }
        return result;
    }

    @Override
    public String[] encode(String text) {
        String[] tokens = new String[text.length()];
        for (int i = 0; i < text.length(); i++) {
            tokens[i] = String.valueOf(text.charAt(i));
        }
        return tokens;
    }

    @Override
    public long[] toLong(String[] tokens) {
        long[] ids = new long[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            Long id = vocab.get(tokens[i]);
            ids[i] = id == null ? 0 : id;
        }
        return ids;
    }

    @Override
    public void destory() {
        vocab.clear();
    }
}
