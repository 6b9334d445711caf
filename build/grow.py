#!/usr/bin/env python3
"""Finds a set of sources that compiles on its own and writes it to build/sources.txt.
Starts from the listed sources plus the files that build/report.py found without errors
(build/report/compiling.txt), then drops every file that fails to compile within the set,
Kotlin first, then Java, until the set compiles. Needs one build first (mvn -q test-compile).
Usage: python3 build/grow.py [--java-only]"""
import os, re, shutil, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, "src", "main", "java")
app = os.path.join(root, "app", "target")
work = os.path.join(root, "build", "report", "grow")
os.makedirs(work, exist_ok=True)
if os.path.exists(os.path.join(work, "dropped.txt")):
    os.remove(os.path.join(work, "dropped.txt"))
kv = "1.7.22"
repo = os.path.expanduser("~/.m2/repository/org/jetbrains/kotlin")
xmx = "-Xmx" + os.environ.get("REPORT_XMX", "8g")
cp = open(os.path.join(app, "classpath.txt")).read().strip().split(os.pathsep)
extra = [os.path.join(d, f) for base in (os.path.join(root, "stubs"), os.path.join(app, "generated-sources"))
         for d, _, fs in os.walk(base) for f in fs if f.endswith((".java", ".kt"))]


def listed(path):
    with open(path) as f:
        return {l.strip() for l in f if l.strip() and not l.startswith("#")}


cand = listed(os.path.join(root, "build", "sources.txt"))
rep = os.path.join(root, "build", "report", "compiling.txt")
if os.path.exists(rep):
    cand |= listed(rep)
if "--java-only" in sys.argv:
    cand = {c for c in cand if c.endswith(".java")}
cand = {c for c in cand if os.path.exists(os.path.join(src, c))} - listed(os.path.join(root, "build", "left-out.txt"))


def declared(rel):
    """Fully qualified names of the classes a Kotlin file declares (nested ones too, by name)."""
    with open(os.path.join(src, rel), encoding="utf-8", errors="ignore") as f:
        text = f.read()
    m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
    pkg = m.group(1) + "." if m else ""
    names = re.findall(r"\b(?:class|interface|object)\s+(\w+)", text)
    out = set()
    for n in names:
        out.add(pkg + n)
        out.update(pkg + o + "." + n for o in names)
    return out


def run(cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    return p.returncode, p.stdout + p.stderr


def errs(text, pattern):
    bad = set()
    for line in text.splitlines():
        m = re.match(pattern, line)
        path = os.path.abspath(m.group(1)) if m else ""
        if path.startswith(src + "/"):
            bad.add(os.path.relpath(path, src))
    return bad


while True:
    files = [os.path.join(src, c) for c in sorted(cand)]
    kts = [f for f in files if f.endswith(".kt")] + [f for f in extra if f.endswith(".kt")]
    javas = [f for f in files + extra if f.endswith(".java")]
    kdir = os.path.join(work, "k")
    for old in (kdir, os.path.join(work, "j")):
        shutil.rmtree(old, ignore_errors=True)  # no class of an earlier round may stand in
    bad = set()
    if kts:
        compiler = [os.path.join(repo, a, kv, "%s-%s.jar" % (a, kv)) for a in
                    ("kotlin-compiler-embeddable", "kotlin-stdlib", "kotlin-script-runtime", "kotlin-reflect",
                     "kotlin-daemon-embeddable")]
        compiler += [os.path.expanduser("~/.m2/repository/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar"),
                     os.path.expanduser("~/.m2/repository/org/jetbrains/annotations/13.0/annotations-13.0.jar")]
        with open(os.path.join(work, "k.args"), "w") as f:
            f.write("\n".join(['-no-stdlib', '-no-reflect', '-jvm-target', '1.8', '-Xskip-metadata-version-check', '-Xnullability-annotations=@android.annotation:ignore',
                               '-Xplugin=' + os.path.join(repo, "kotlin-android-extensions", kv,
                                                          "kotlin-android-extensions-%s.jar" % kv),
                               '-P', 'plugin:org.jetbrains.kotlin.android:package=com.pelbevik.evrorel.tools',
                               '-P', '"plugin:org.jetbrains.kotlin.android:variant=main;%s"' % os.path.join(root, "src/main/res"),
                               '-cp', os.pathsep.join(cp), '-d', kdir] + kts + javas))
        rc, text = run(["java", xmx, "-cp", os.pathsep.join(compiler), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                        "@" + os.path.join(work, "k.args")])
        bad = errs(text, r"(?:e: )?(?:file://)?(\S+?\.(?:kt|java)):\d+:\d+:? error: ")
        if rc and not bad:
            names = set(re.findall(r"class ([\w.]+), unresolved supertypes", text))
            bad = {c for c in cand if c.endswith(".kt") and declared(c) & names}
            if not bad:
                print(text[-3000:])
                sys.exit("kotlinc failed without naming a file")
    if not bad:
        with open(os.path.join(work, "j.args"), "w") as f:
            f.write("\n".join(["-proc:none", "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "1000000",
                               "-cp", os.pathsep.join(cp + [kdir]), "-d", os.path.join(work, "j")] + javas))
        rc, text = run(["javac", "-J" + xmx, "@" + os.path.join(work, "j.args")])
        bad = errs(text, r"(/\S+?\.java):\d+: error: ")
        if rc and not bad:
            print(text[-3000:])
            sys.exit("javac failed outside the listed sources")
    if not bad:
        break
    print("dropping %d of %d" % (len(bad), len(cand)), flush=True)
    with open(os.path.join(work, "dropped.txt"), "a") as f:  # what each round dropped, and the compiler's words
        f.write("".join("%s\n" % b for b in sorted(bad)) + "--\n")
        f.write(text[:20000] + "\n==\n")
    cand -= bad

with open(os.path.join(root, "build", "sources.txt"), "w") as f:
    f.write("# Sources of src/main/java in the build (python3 build/grow.py keeps it; add a file when it compiles)\n")
    f.write("\n".join(sorted(cand)) + "\n")
print("%d sources compile together" % len(cand))
