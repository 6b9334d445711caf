#!/usr/bin/env python3
"""Writes src/main/AndroidManifest.xml from build/manifest-all.xml, keeping only the components
whose classes are built: declared in a file listed in build/sources.txt, in stubs/, or in a
library on the build's class path (libs/target/classes, app/target/classpath.txt; so run it after
a build). The application is kept only when the classes its source names in string literals
(EvrorelApp's Tinker delegate) are built too. Robolectric fails to start an app whose manifest
names a missing application class.

    python3 build/manifest.py          # after growing build/sources.txt
To add a component, add its entry to build/manifest-all.xml and run the script."""
import os, re, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC, STUBS = os.path.join(ROOT, 'src/main/java'), os.path.join(ROOT, 'stubs')
DECL = re.compile(r'^\s*(?:(?:public|private|protected|internal|abstract|open|final|data|sealed|static|inner)\s+)*'
                  r'(?:class|interface|object|enum)\s+(\w+)', re.M)


def declared(path, names):
    s = open(path, encoding='utf-8', errors='ignore').read()
    m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
    pkg = m.group(1) + '.' if m else ''
    names.update(pkg + n for n in DECL.findall(s))
    return s


def built_classes():
    names, sources = set(), {}
    for line in open(os.path.join(ROOT, 'build/sources.txt')):
        rel = line.strip()
        if rel and os.path.exists(os.path.join(SRC, rel)):
            sources[rel] = declared(os.path.join(SRC, rel), names)
    for d, _, fs in os.walk(STUBS):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                declared(os.path.join(d, f), names)
    libs = os.path.join(ROOT, 'libs/target/classes')
    for d, _, fs in os.walk(libs):
        for f in fs:
            if f.endswith('.class'):
                names.add(os.path.relpath(os.path.join(d, f), libs)[:-6].replace('/', '.'))
    cp = os.path.join(ROOT, 'app/target/classpath.txt')
    for jar in (open(cp).read().strip().split(os.pathsep) if os.path.exists(cp) else []):
        if jar.endswith('.jar') and os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                names.update(n[:-6].replace('/', '.') for n in z.namelist() if n.endswith('.class'))
    return names, sources


def main():
    names, sources = built_classes()
    text = open(os.path.join(ROOT, 'build/manifest-all.xml'), encoding='utf-8').read()
    dropped = []

    def component(m):
        cls = m.group(2)
        if cls.replace('$', '.') in names or cls in names:
            return m.group(0)
        dropped.append(cls)
        return ''
    text = re.sub(r'\n[ \t]*<(activity|service|receiver|provider)\s[^>]*?android:name="([\w.$]+)"'
                  r'(?:[^>]*?/>|[^>]*?>.*?</\1>)', component, text, flags=re.S)

    m = re.search(r'(<application\b[^>]*?)\s+android:name="([\w.]+)"', text)
    if m:
        app = m.group(2)
        rel = next((r for r in sources if r.rsplit('.', 1)[0].replace('/', '.') == app), None)
        needs = [app] + (re.findall(r'"((?:[a-z]\w*\.)+[A-Z]\w*)"', sources[rel]) if rel else [])
        missing = [n for n in needs if n not in names]
        if missing:
            text = text.replace(m.group(0), m.group(1))
            dropped.append(app + ' (application; not built: ' + ', '.join(missing) + ')')
    open(os.path.join(ROOT, 'src/main/AndroidManifest.xml'), 'w', encoding='utf-8').write(text)
    kept = len(re.findall(r'<(?:activity|service|receiver|provider)\s', text))
    print('manifest: %d components kept, %d left out (class not built)' % (kept, len(dropped)))
    if '-v' in sys.argv:
        print('\n'.join('  ' + d for d in dropped))


if __name__ == '__main__':
    main()
